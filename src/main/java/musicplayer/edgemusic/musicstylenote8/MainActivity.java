/*
 * Launcher screen that loads the device's songs and albums into PlayerConstants, starts the Hadu
 * overlay service, and shows one browse list at a time in a single RecyclerView. The options menu
 * either opens another screen or switches the list through show, which records the chosen menu id
 * in shown. Row taps then go through open, which uses shown to decide what a position means.
 * Folders add a second level: a tap on a folder lists its files and sets folderSongs, and while
 * that is set Back returns to the folder list.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: albums, artists, genres, playlists or folders of the device's music, one at a time
 * through the options menu.
 */
public class MainActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * The menu id of the list on screen; open branches on it.
     */
    private int shown;
    /**
     * Rows for the albums, artists, genres and playlists lists; positions from taps index into
     * this.
     */
    private List<ListItemsAl> items = new ArrayList<>();
    private ArrayList<String> folders = new ArrayList<>();
    /**
     * Non-null only while one folder's songs are shown, in the same order as the names on screen.
     */
    private ArrayList<MediaItem> folderSongs;

    /**
     * Hands taps and long presses on rv's rows to the listener with the row's position.
     */
    interface OnItemListener {
        void onItem(int position, boolean longPress);
    }

    /**
     * Listeners are set on each child as it attaches, and recycled views get fresh ones; the
     * position is read at tap time, so it follows rebinding, and it is -1 for a view that is no
     * longer bound.
     */
    static void listen(final RecyclerView rv, final OnItemListener listener) {
        rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItem(rv.getChildAdapterPosition(view), false);
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onItem(rv.getChildAdapterPosition(view), true);
                        // Returning true consumes the long press so no click follows.
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Loaded before show, which reads ALBUMB_LIST for the albums view and SONGS_LIST for
        // folders.
        PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(this);
        PlayerConstants.ALBUMB_LIST = UtilFunctions.getAlbumList(this);
        startService(new Intent(this, Hadu.class));
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listen(recyclerView, new OnItemListener() {
            @Override
            public void onItem(int position, boolean longPress) {
                open(position, longPress);
            }
        });
        show(R.id.albums);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.songs) {
            startActivity(new Intent(this, SOngAct.class).putExtra("int", 0));
        } else if (id == R.id.favourites) {
            // Reloaded on each choice; playback as source 6 starts only when the list is not
            // empty.
            PlayerConstants.FAV = new PlayHanSong(this).getAllContacts();
            if (PlayerConstants.FAV.isEmpty()) {
                Toast.makeText(this, "No favourites yet", Toast.LENGTH_SHORT).show();
            } else {
                Controls.playSong(this, 6, 0);
            }
        } else if (id == R.id.equalizer) {
            startActivity(new Intent(this, EqualizerAct.class));
        } else if (id == R.id.handle) {
            startActivity(new Intent(this, IconAct.class));
        } else {
            // Any other menu id is treated as a list to show.
            show(id);
        }
        return true;
    }

    private void show(int id) {
        shown = id;
        // Switching views leaves the folder level and restores the app name as the title.
        folderSongs = null;
        setTitle(getString(R.string.app_name));
        if (id == R.id.albums) {
            items = new ArrayList<>();
            for (MediaItem album : PlayerConstants.ALBUMB_LIST) {
                items.add(new ListItemsAl(album.getAlbum(), album.getArtist(), album.getAlbumId()));
            }
            recyclerView.setAdapter(new MyAlbumbAdapter(this, items));
        } else if (id == R.id.artists) {
            items = UtilFunctions.getArtists(this);
            recyclerView.setAdapter(new MyArtAdapter(this, items));
        } else if (id == R.id.genres) {
            items = UtilFunctions.getGenres(this);
            recyclerView.setAdapter(new MyGenAdapter(this, items));
        } else if (id == R.id.playlists) {
            items = UtilFunctions.getPlaylists(this);
            recyclerView.setAdapter(new MyPlayAdapter(this, items));
        } else if (id == R.id.folders) {
            folders = new ArrayList<>();
            for (MediaItem song : PlayerConstants.SONGS_LIST) {
                // Folders are the distinct parent directories, kept in first-seen order.
                String folder = new File(song.getPath()).getParent();
                if (!folders.contains(folder)) {
                    folders.add(folder);
                }
            }
            recyclerView.setAdapter(new FolderAdap(this, folders));
        }
    }

    private void open(int position, boolean longPress) {
        if (position < 0) return;
        if (shown == R.id.albums) {
            // commit writes synchronously, so the saved position is in place before the adapter
            // rebinds.
            getSharedPreferences(MyAlbumbAdapter.POSITION, MODE_PRIVATE).edit().putInt("pos", position).commit();
            recyclerView.getAdapter().notifyDataSetChanged();
            AlbumbAct.open(this, items.get(position));
        } else if (shown == R.id.artists) {
            // The artist name is the row's status, which Main2Activity reads back as "name".
            startActivity(new Intent(this, Main2Activity.class).putExtra("name", items.get(position).getStatus()));
        } else if (shown == R.id.genres) {
            PlayerConstants.GENRE_SONGS = UtilFunctions.genreSongs(this, items.get(position).getID());
            Controls.playSong(this, 3, 0);
        } else if (shown == R.id.playlists) {
            ListItemsAl playlist = items.get(position);
            // A long press opens the playlist editor instead of playing.
            if (longPress) {
                startActivity(new Intent(this, SwipePlayAct.class).putExtra("name", playlist.getStatus())
                        .putExtra("id", playlist.getID()));
                return;
            }
            getSharedPreferences(SOngAct.NOTI, MODE_PRIVATE).edit().putLong("playid", playlist.getID()).commit();
            PlayerConstants.PLAYL = UtilFunctions.getSongsInPlaylist(this, playlist.getID());
            Controls.playSong(this, 4, 0);
        } else if (shown == R.id.folders && folderSongs == null) {
            String folder = folders.get(position);
            folderSongs = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            for (MediaItem song : PlayerConstants.SONGS_LIST) {
                File file = new File(song.getPath());
                if (folder.equals(file.getParent())) {
                    folderSongs.add(song);
                    // Songs and names are added together, so their positions match.
                    names.add(file.getName());
                }
            }
            setTitle(folder);
            recyclerView.setAdapter(new FolderAdap(this, names));
        } else if (shown == R.id.folders) {
            PlayerConstants.FOLDER_SONG = folderSongs.get(position);
            // Source 5 plays only FOLDER_SONG; Controls counts it as a one-song list.
            Controls.playSong(this, 5, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Inside a folder, Back returns to the folder list instead of closing the screen.
        if (folderSongs != null) {
            show(R.id.folders);
        } else {
            super.onBackPressed();
        }
    }
}
