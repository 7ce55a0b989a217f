/*
 * Artist screen: from the artist name in the extras, it loads that artist's songs, derives the
 * distinct albums from them for a horizontal list, and lists the songs below. An album tap opens
 * AlbumbAct. A song tap publishes the list as source 2 and starts playback at that index.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * An artist (extra "name"): the albums in a horizontal list and the songs; a tap on a song plays
 * source 2 from it.
 */
public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        String artist = getIntent().getExtras().getString("name");
        ((TextView) findViewById(R.id.name)).setText(artist);
        final ArrayList<MediaItem> songs = UtilFunctions.artistSongs(this, artist);
        final ArrayList<ListItemsAl> albums = new ArrayList<>();
        // HashSet.add returns false on a repeat, so each album id gives one row, in the order its
        // first song appears.
        Set<Long> seen = new HashSet<>();
        for (MediaItem song : songs) {
            if (seen.add(song.getAlbumId())) {
                // The album row's status is the song's artist, which AlbumbAct shows.
                albums.add(new ListItemsAl(song.getAlbum(), song.getArtist(), song.getAlbumId()));
            }
        }
        RecyclerView albumList = findViewById(R.id.albums);
        albumList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumList.setAdapter(new MyAlbumHoriAdapter(this, albums));
        MainActivity.listen(albumList, new MainActivity.OnItemListener() {
            @Override
            public void onItem(int position, boolean longPress) {
                // getChildAdapterPosition gives a negative value for a row that is no longer
                // bound, so such taps are dropped; long presses act like taps here.
                if (position < 0) return;
                AlbumbAct.open(Main2Activity.this, albums.get(position));
            }
        });
        ListView list = findViewById(R.id.songs);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.song_row, songs));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assigned just before playing so that Controls.songs(2) returns this artist's
                // list.
                PlayerConstants.SONG_LIST_ART = songs;
                Controls.playSong(Main2Activity.this, 2, position);
            }
        });
    }
}
