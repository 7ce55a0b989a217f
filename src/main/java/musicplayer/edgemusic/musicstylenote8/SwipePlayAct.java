/*
 * An activity for picking songs from the shared song list and adding them to a playlist whose name
 * and id come from the launching intent's extras. onCreate wires the RecyclerView, adapter and
 * fast scroller, loads the songs if the shared list is empty, then calls prepare to fill the
 * adapter's backing list. When the menu action is chosen, the adapter's selected positions are
 * mapped to song ids through mediaItemArray, and addToPlaylist bulk-inserts them into the
 * MediaStore playlist members after its current highest play order. The activity then finishes.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SwipePlayAct extends AppCompatActivity {

    private PlayListAdapterSelect adapter;
    private FastScroller fastScroller;
    private static RecyclerView recyclerView;
    private ArrayList<MediaItem> listOfSongs;
    private MediaItem[] mediaItemArray;
    private List<ListItemsPlay> listItemsList = new ArrayList<>();
    /**
     * Shared by every instance and call, and kept between chunks; it is reallocated only when the
     * chunk size changes, so existing ContentValues objects are overwritten rather than recreated.
     */
    private static ContentValues[] mContentValuesCache = null;
    /**
     * Chunk size for bulk inserts; addToPlaylist lowers it to the remaining count for the final,
     * shorter chunk.
     */
    int len = 1000;
    /**
     * Builds mediaItemArray and listItemsList in the same order as listOfSongs, so an adapter
     * position indexes both; each item's second argument is the list size before its own add.
     */
    void prepare(){
        adapter.clearAdapter();
        mediaItemArray = new MediaItem[listOfSongs.size()];
        for (int i = 0; i < listOfSongs.size(); i++) {
            MediaItem detail = listOfSongs.get(i);
            mediaItemArray[i] = detail;
            ListItemsPlay item = new ListItemsPlay(detail.toString(),listItemsList.size());
            listItemsList.add(item);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_play);
        Toolbar toolbar = findViewById(R.id.toolbaraaaa);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add to " + getIntent().getExtras().getString("name"));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.allsongrec);
        listOfSongs = PlayerConstants.SONGS_LIST;
        fastScroller = findViewById(R.id.songggg);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds listItemsList itself, which prepare fills after this point.
        adapter = new PlayListAdapterSelect(this, listItemsList, listOfSongs.size());
        recyclerView.setAdapter(adapter);
        fastScroller.setRecyclerView(recyclerView);
        if (adapter instanceof FastScroller.SectionIndexer)
            fastScroller.setSectionIndexer(adapter);
        else
            fastScroller.setSectionIndexer(null);
        if(PlayerConstants.SONGS_LIST.size()<=0)
            PlayerConstants.SONGS_LIST = UtilFunctions.listOfSongs(SwipePlayAct.this);
        listOfSongs = PlayerConstants.SONGS_LIST;
        prepare();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_play_swipe, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Selected positions index mediaItemArray, which prepare built in adapter order.
            ArrayList<Integer> selected = adapter.positions();
            long[] songIds = new long[selected.size()];
            int index = 0;
            for (Integer position : selected) {
                songIds[index] = mediaItemArray[position].getSongid();
                index++;
            }
            addToPlaylist(this,songIds,getIntent().getExtras().getLong("id"));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Queries max(play_order) for the playlist so new songs are appended after existing members;
     * base stays 0 when the cursor is null or has no row.
     */
    public void addToPlaylist(Context context, long[] ids, long playlistid) {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[] {
                "max(play_order)",
        };
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistid);
        Cursor cursor = null;
        int base = 0;
        try {
            cursor = resolver.query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                base = cursor.getInt(0) + 1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Insert in chunks of up to 1000 rows
        for (int offSet = 0; offSet < ids.length; offSet += 1000) {
            // For example, 2500 ids give chunks of 1000, 1000 and 500, with play orders running
            // from base to base + 2499.
            if (len + offSet > ids.length) {
                len = ids.length - offSet;
            }
            // bulkInsert receives the whole array, so its length must equal the chunk size
            // exactly.
            if (mContentValuesCache == null || mContentValuesCache.length != len) {
                mContentValuesCache = new ContentValues[len];
            }

            for (int i = 0; i < len; i++) {
                if (mContentValuesCache[i] == null) {
                    mContentValuesCache[i] = new ContentValues();
                }
                mContentValuesCache[i].put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, base + offSet + i);
                mContentValuesCache[i].put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ids[offSet + i]);
            }
            resolver.bulkInsert(uri, mContentValuesCache);
        }

        Toast.makeText(context,ids.length+" songs inserted",Toast.LENGTH_SHORT).show();

    }
}
