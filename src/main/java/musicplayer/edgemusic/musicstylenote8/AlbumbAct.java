/*
 * Shows the songs of one album and starts playback from a tapped song. open packs the album's id,
 * name and status into the intent extras, and onCreate reads them back to fill the header and
 * query the songs. A tap hands the list to Controls as source 1.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * An album's songs (extras "fdfd" album id, "name", "status"); a tap plays source 1 from that song.
 */
public class AlbumbAct extends AppCompatActivity {

    /**
     * Callers should start this screen through here, since onCreate expects all three extras.
     */
    static void open(Context context, ListItemsAl album) {
        context.startActivity(new Intent(context, AlbumbAct.class).putExtra("fdfd", album.getID())
                .putExtra("name", album.getName()).putExtra("status", album.getStatus()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumb);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.name)).setText(extras.getString("name"));
        ((TextView) findViewById(R.id.status)).setText(extras.getString("status"));
        // A missing "fdfd" extra reads as 0.
        final ArrayList<MediaItem> songs = UtilFunctions.albumSongs(this, extras.getLong("fdfd"));
        ListView list = findViewById(R.id.songs);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.song_row, songs));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set at tap time, so the shared source-1 list holds this album when playSong
                // looks it up through Controls.songs(1).
                PlayerConstants.ALBUMB = songs;
                Controls.playSong(AlbumbAct.this, 1, position);
            }
        });
    }
}
