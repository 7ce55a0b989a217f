/*
 * Dialog listing the device's playlists by each row's status text. Tapping one adds the song whose
 * id was given at construction to that playlist through SwipePlayAct.addToPlaylist and closes the
 * dialog. The list view is built in code rather than from a layout.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * "Add to playlist": lists the device's playlists; a tap adds the song to that one.
 */
public class CustomDialogPlayAddClass extends Dialog {
    private final long songId;

    public CustomDialogPlayAddClass(Context context, long songId) {
        super(context);
        this.songId = songId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Add to playlist");
        final List<ListItemsAl> playlists = UtilFunctions.getPlaylists(getContext());
        List<String> names = new ArrayList<>();
        // Names are added in the same order as playlists, so a tapped position indexes both lists.
        for (ListItemsAl playlist : playlists) {
            names.add(playlist.getStatus());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new SwipePlayAct().addToPlaylist(getContext(), new long[]{songId}, playlists.get(position).getID());
                // Closes after one add, so each opening of the dialog adds the song to one
                // playlist.
                dismiss();
            }
        });
        setContentView(list);
    }
}
