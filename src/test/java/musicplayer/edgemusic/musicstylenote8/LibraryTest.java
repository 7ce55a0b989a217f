/*
 * Exercises the launcher's library views against the test media library: albums, artists, genres,
 * playlists and folders, the screens they open, which song each tap plays, and the status value
 * each source records. It also covers the song picker that appends to a playlist and how recycled
 * rows keep their ticks and artwork. The fast scroller, the playlist and favourites stores,
 * duration formatting and the raw media queries are tested too. Most tests start through launch(),
 * which pumps once after setup before any list is read.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LibraryTest extends AppTest {

    private MainActivity launch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump();
        return main;
    }

    /**
     * Opens the launcher and then switches its content by clicking the given menu item, for
     * example R.id.artists.
     */
    private MainActivity launch(int menu) throws Exception {
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(menu);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return find(main, R.id.list);
    }

    @Test
    public void launcherMenuShowsTheLibrary() throws Exception {
        MainActivity main = launch();
        // Albums show first, in this order.
        assertTrue(screen(main).contains("Harbour Lights\nMidnight Grid\n"));
        // Launching alone must leave the Hadu service running.
        assertTrue(UtilFunctions.isServiceRunning(Hadu.class.getName(), main));
        shadowOf(main).clickMenuItem(R.id.artists);
        assertTrue(screen(main).contains("The Paper Lanterns\nVelvet Circuit\n"));
        shadowOf(main).clickMenuItem(R.id.genres);
        assertTrue(screen(main).contains("Electronic\n3 songs\n"));
        shadowOf(main).clickMenuItem(R.id.playlists);
        // Playlist rows carry a count line, such as "2 songs" for Road Trip.
        assertTrue(screen(main).contains("00\nRoad Trip\n2 songs\n"));
        shadowOf(main).clickMenuItem(R.id.folders);
        assertTrue(screen(main).contains("/sdcard/Music/Midnight Grid\n/sdcard/Music/Harbour Lights\n"));
    }

    @Test
    public void albumTapOpensItsSongsAndPlaysOne() throws Exception {
        MainActivity main = launch();
        tap(list(main), 1);
        // The tapped position is written to shared preferences before the album screen opens.
        assertEquals(1, main.getSharedPreferences(MyAlbumbAdapter.POSITION, 0).getInt("pos", 0));
        AlbumbAct album = next(main, AlbumbAct.class);
        assertTrue(screen(album).contains("Midnight Grid\nVelvet Circuit\nAfterglow Protocol\nCopper Rain\nNeon Orchard\n"));
        ListView songs = find(album, R.id.songs);
        // Row 1 of Midnight Grid is Copper Rain. Each source records its own status value: 1 for
        // album, 2 for artist, 3 for genre, 4 for playlist, 5 for folder and 6 for favourites.
        songs.performItemClick(songs.getChildAt(1), 1, 1);
        pump();
        assertEquals(1, status());
        assertPlaying("/sdcard/Music/Midnight Grid/02 Copper Rain.mp3");
        // The song screen receives the tapped row's index under the "int" extra.
        assertEquals(1, next(album, SOngAct.class).getIntent().getIntExtra("int", -1));
    }

    @Test
    public void artistTapShowsAlbumsAndPlaysASong() throws Exception {
        MainActivity main = launch(R.id.artists);
        tap(list(main), 0);
        Main2Activity artist = next(main, Main2Activity.class);
        assertTrue(screen(artist).contains("The Paper Lanterns\nHarbour Lights\nLighthouse Keeper\nMorning Static\n"));
        ListView songs = find(artist, R.id.songs);
        // Row 2 on the artist page plays Saltwater Letters, with status 2.
        songs.performItemClick(songs.getChildAt(2), 2, 2);
        pump();
        assertEquals(2, status());
        assertPlaying("/sdcard/Music/Harbour Lights/02 Saltwater Letters.mp3");
        next(artist, SOngAct.class);
        tap((RecyclerView) find(artist, R.id.albums), 0);
        // Tapping the first album tile passes album id 1 under the "fdfd" extra.
        assertEquals(1L, next(artist, AlbumbAct.class).getIntent().getLongExtra("fdfd", 0));
    }

    @Test
    public void genreAndPlaylistTapsPlayTheirSongs() throws Exception {
        MainActivity main = launch(R.id.genres);
        // A genre tap plays straight from the list, here Afterglow Protocol, without opening
        // another screen.
        tap(list(main), 0);
        pump();
        assertEquals(3, status());
        assertPlaying("/sdcard/Music/Midnight Grid/03 Afterglow Protocol.mp3");
        shadowOf(main).clickMenuItem(R.id.playlists);
        tap(list(main), 0);
        pump();
        assertEquals(4, status());
        // Playlist playback also stores the playlist id, 1, under "playid".
        assertEquals(1L, main.getSharedPreferences("noti", 0).getLong("playid", 0));
        assertPlaying("/sdcard/Music/Midnight Grid/02 Copper Rain.mp3");
    }

    @Test
    public void folderShowsItsSongsAndTapPlaysOne() throws Exception {
        MainActivity main = launch(R.id.folders);
        // Tapping a folder replaces the folder list with that folder's files in the same screen.
        tap(list(main), 0);
        assertTrue(screen(main).contains("03 Afterglow Protocol.mp3\n02 Copper Rain.mp3\n01 Neon Orchard.mp3\n"));
        // The section text is the first character of the row's file name: "0" for "02 Copper
        // Rain.mp3".
        assertEquals("0", ((FolderAdap) list(main).getAdapter()).getSectionText(1));
        tap(list(main), 2);
        pump();
        assertEquals(5, status());
        assertPlaying("/sdcard/Music/Midnight Grid/01 Neon Orchard.mp3");
        // Back leaves the file list and shows the folders again.
        main.onBackPressed();
        assertTrue(screen(main).contains("/sdcard/Music/Harbour Lights\n"));
    }

    @Test
    public void longPressOnPlaylistAddsTickedSongsAfterItsOwn() throws Exception {
        MainActivity main = launch(R.id.playlists);
        // Idling lets the RecyclerView lay out, so a view holder exists at position 0.
        shadowOf(Looper.getMainLooper()).idle();
        list(main).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        SwipePlayAct swipe = next(main, SwipePlayAct.class);
        RecyclerView songs = find(swipe, R.id.allsongrec);
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) songs.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.checkBox)).setChecked(true);
        ((CheckBox) songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkBox)).setChecked(true);
        // This menu item writes the ticked songs into the playlist and finishes the picker.
        shadowOf(swipe).clickMenuItem(R.id.action_search);
        assertTrue(swipe.isFinishing());
        List<String> titles = new ArrayList<>();
        for (MediaItem song : UtilFunctions.getSongsInPlaylist(swipe, 1)) {
            titles.add(song.getTitle());
        }
        // The playlist's own two songs keep their places, and the two ticked songs follow them.
        assertEquals("[Copper Rain, Morning Static, Saltwater Letters, Afterglow Protocol]", titles.toString());
    }

    @Test
    public void songPickerOpenedFirstListsEverySongAndTicksStayWithTheirRows() {
        SwipePlayAct swipe = Robolectric.buildActivity(SwipePlayAct.class,
                new android.content.Intent().putExtra("name", "Road Trip").putExtra("id", 1L)).setup().get();
        RecyclerView songs = find(swipe, R.id.allsongrec);
        PlayListAdapterSelect adapter = (PlayListAdapterSelect) songs.getAdapter();
        // The picker lists all six songs of the library.
        assertEquals(6, adapter.getItemCount());
        // A single view holder is bound to several positions to mimic recycling: the tick belongs
        // to position 0 and not to the row view, so binding 4 clears it and binding 0 restores it.
        PlayListAdapterSelect.ListRowViewHolder row = adapter.createViewHolder(songs, 0);
        adapter.bindViewHolder(row, 0);
        row.checkBox.setChecked(true);
        adapter.bindViewHolder(row, 4);
        assertFalse(row.checkBox.isChecked());
        adapter.bindViewHolder(row, 0);
        assertTrue(row.checkBox.isChecked());
        // positions() reports only the ticked positions.
        assertEquals("[0]", adapter.positions().toString());
    }

    @Test
    public void artworkOfARowsEarlierAlbumIsDroppedOnceTheRowMovedAway() {
        Context context = RuntimeEnvironment.getApplication();
        List<ListItemsAl> albums = new ArrayList<>();
        // Twelve albums let one row be rebound from position 0 to position 11; ALBUMB_LIST gets
        // one item per album, so both lists have the same length.
        for (int i = 0; i < 12; i++) {
            // Only the first album has artwork.
            albums.add(new ListItemsAl("Album " + i, "", i == 0 ? 1 : 2));
            PlayerConstants.ALBUMB_LIST.add(new MediaItem());
        }
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are collected here and not run, so the test decides when each artwork load
        // finishes. Each bind queues one task: tasks 0 and 1 belong to the list row and tasks 2
        // and 3 to the strip tile.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        RecyclerView parent = new RecyclerView(context);
        MyAlbumbAdapter list = new MyAlbumbAdapter(context, albums);
        MyAlbumbAdapter.ListRowViewHolder row = list.createViewHolder(parent, 0);
        list.bindViewHolder(row, 0);
        list.bindViewHolder(row, 11);
        MyAlbumHoriAdapter strip = new MyAlbumHoriAdapter(context, albums);
        MyAlbumHoriAdapter.ListRowViewHolder tile = strip.createViewHolder(parent, 0);
        strip.bindViewHolder(tile, 0);
        strip.bindViewHolder(tile, 11);
        // The row's current album finishes first, its earlier one last.
        for (int i : new int[]{1, 0, 3, 2}) {
            tasks.get(i).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) ((ImageView) row.itemView.findViewById(R.id.albumbim)).getDrawable()).getBitmap();
        // The late artwork for album 0 must not replace what the row shows for album 11.
        assertFalse(shown.sameAs(UtilFunctions.getAlbumart(context, 1)));
        // The strip tile now shows album 11, which has no artwork, and must stay empty after album
        // 0's load completes.
        assertNull(((ImageView) tile.itemView.findViewById(R.id.albumbim)).getDrawable());
    }

    @Test
    public void fastScrollerDragScrollsAndShowsTheLetter() throws Exception {
        launch();
        SwipePlayAct swipe = Robolectric.buildActivity(SwipePlayAct.class,
                new android.content.Intent().putExtra("name", "Road Trip").putExtra("id", 1L)).setup().get();
        FastScroller scroller = find(swipe, R.id.songggg);
        // The scroller is laid out by idling the looper before its size is read.
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // The touch stays one pixel inside the right edge and drags from the top to the bottom.
        float x = scroller.getWidth() - 1, bottom = scroller.getHeight();
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 0, 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, bottom, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The bubble shows S for the last rows, and row 5 must then be bound.
        assertTrue(screen(swipe).contains("\nS\n"));
        RecyclerView songs = find(swipe, R.id.allsongrec);
        assertTrue(songs.findViewHolderForAdapterPosition(5) != null);
    }

    @Test
    public void playlistStoresRenameTheirRows() {
        Context context = RuntimeEnvironment.getApplication();
        PlayHan playlists = new PlayHan(context);
        PlayListItems mix = new PlayListItems();
        mix.setName("Mix");
        playlists.addContact(mix);
        // updateContact reports one changed row; position 0 is the row that getContact reads back
        // under id 1.
        assertEquals(1, playlists.updateContact("Party", "/sdcard/Music", 0));
        assertEquals("Party", playlists.getContact(1).getName());
        PlayHanSong favourites = new PlayHanSong(context);
        favourites.addContact(UtilFunctions.listOfSongs(context).get(0));
        // In the favourites store the two strings replace the song's title and path.
        assertEquals(1, favourites.updateContact("Renamed", "/sdcard/renamed.mp3", 0));
        assertEquals("Renamed", favourites.getContact(1).getTitle());
        assertEquals("/sdcard/renamed.mp3", favourites.getContact(1).getPath());
    }

    @Test
    public void durationIsMinutesAndTwoDigitSeconds() {
        // 999 ms rounds down to zero seconds; 185000 ms is 3 minutes 5 seconds with the seconds
        // padded to two digits; and 3661000 ms gives 61:01, since minutes never roll over into
        // hours.
        assertEquals("0:00", UtilFunctions.getDuration(999));
        assertEquals("3:05", UtilFunctions.getDuration(185000));
        assertEquals("61:01", UtilFunctions.getDuration(3661000));
    }

    @Test
    public void queriesReadTheMediaLibrary() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        List<MediaItem> songs = UtilFunctions.listOfSongs(context);
        // The test library holds six songs, and listOfSongs returns Afterglow Protocol first.
        assertEquals(6, songs.size());
        MediaItem first = songs.get(0);
        assertEquals("Afterglow Protocol", first.getTitle());
        assertEquals("Velvet Circuit", first.getArtist());
        assertEquals("Midnight Grid", first.getAlbum());
        assertEquals(2L, first.getAlbumId());
        assertEquals(193000L, first.getDuration());
        assertEquals("Lena Voss", first.getComposer());
        assertEquals(6L, first.getSongid());
        // There are two albums, genre 1 and album 1 each have three songs, and the first song of
        // playlist 1 is Copper Rain with song id 5.
        assertEquals(2, UtilFunctions.getAlbumList(context).size());
        assertEquals(3, UtilFunctions.numberofsongsGenre(context, 1));
        assertEquals(3, UtilFunctions.albumSongs(context, 1).size());
        assertEquals("Copper Rain", UtilFunctions.getSongsInPlaylist(context, 1).get(0).getTitle());
        assertEquals(5L, UtilFunctions.getSongsInPlaylist(context, 1).get(0).getSongid());
        assertTrue(UtilFunctions.getAlbumart(context, 1) != null);
        // Album 1 has artwork and album 2 returns null.
        assertNull(UtilFunctions.getAlbumart(context, 2));
        // Nothing in this test starts SongService, so it is not running.
        assertFalse(UtilFunctions.isServiceRunning(SongService.class.getName(), context));
    }
}
