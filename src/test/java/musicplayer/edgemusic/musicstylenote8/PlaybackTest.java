/*
 * Plays the test library through the now-playing screen, the notification, media-button broadcasts
 * and the Controls helpers, then checks which file the service's player holds after each action.
 * Tests that use play() start on the all-songs list, where pressing play first plays Afterglow
 * Protocol. The last two tests drive Controls directly with a fresh handler and a chosen song
 * list. They read SONG_NUMBER, and whether a change message was posted, after each call.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.varunest.sparkbutton.SparkButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackTest extends AppTest {
    /**
     * Files of the test library, used to check which track the player holds.
     */
    private static final String AFTERGLOW = "/sdcard/Music/Midnight Grid/03 Afterglow Protocol.mp3";
    private static final String COPPER = "/sdcard/Music/Midnight Grid/02 Copper Rain.mp3";
    private static final String SALTWATER = "/sdcard/Music/Harbour Lights/02 Saltwater Letters.mp3";

    /**
     * Opens the launcher, then the now-playing screen on all songs, and presses play.
     */
    private SOngAct play() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump();
        shadowOf(main).clickMenuItem(R.id.songs);
        SOngAct song = next(main, SOngAct.class);
        find(song, R.id.play_pause).performClick();
        pump();
        return song;
    }

    /**
     * Moves the main looper's clock on by the given time, such as a whole track length, and then
     * pumps.
     */
    private void idleFor(long ms) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        pump();
    }

    /**
     * A down and an up at the same point, which the circular bars read as a tap at that spot.
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void nowPlayingPlaysPausesResumesAndSeeks() throws Exception {
        SOngAct song = play();
        assertPlaying(AFTERGLOW);
        assertTrue(screen(song).contains("Afterglow Protocol\nVelvet Circuit\n"));
        assertTrue(((android.widget.ImageView) find(song, R.id.mainimage2)).getDrawable() != null);
        // After ten seconds the elapsed time reads 0:1x and the total reads 3:13, which is 193000
        // ms.
        idleFor(10000);
        assertTrue(screen(song).contains("Velvet Circuit\n0:1"));
        assertTrue(screen(song).contains("\n3:13\n"));
        CircularSeekBar bar = find(song, R.id.brightbar2);
        // 10000 of 193000 ms is about 5.2 percent, which the bar shows as 5.
        assertEquals(5, bar.getProgress());
        find(song, R.id.play_pause).performClick();
        pump();
        // The position at pause must still hold after five idle seconds, once play resumes.
        int paused = SongService.getPlayer().getCurrentPosition();
        idleFor(5000);
        assertFalse(SongService.getPlayer().isPlaying());
        find(song, R.id.play_pause).performClick();
        pump();
        assertPlaying(AFTERGLOW);
        assertEquals(paused, SongService.getPlayer().getCurrentPosition());
        // Touching the bottom centre of the circular bar seeks to half of 193000 ms, which is
        // 96500 ms, within two seconds.
        touch(bar, bar.getWidth() / 2f, bar.getHeight());
        pump();
        assertEquals(193000 / 2, SongService.getPlayer().getCurrentPosition(), 2000);
        CircularSeekBar volume = find(song, R.id.volume);
        // Touching the middle of the volume circle's right side sets the music stream to a quarter
        // of its maximum, within one step.
        touch(volume, volume.getWidth(), volume.getHeight() / 2f);
        AudioManager audio = (AudioManager) song.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 4, audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1);
    }

    @Test
    public void nextAndPreviousFollowStoredShuffleAndRepeat() throws Exception {
        SOngAct song = play();
        ImageButton repeat = find(song, R.id.repeat);
        // One click on repeat and two on shuffle, so shuffle ends up off.
        repeat.performClick();
        find(song, R.id.shuffle).performClick();
        find(song, R.id.shuffle).performClick();
        // A new SOngAct built from the same intent must show the stored repeat and shuffle state.
        song = Robolectric.buildActivity(SOngAct.class, song.getIntent()).setup().get();
        assertEquals(R.drawable.srepeat_on, shadowOf(((ImageButton) find(song, R.id.repeat)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.shuffle_off, shadowOf(((ImageButton) find(song, R.id.shuffle)).getDrawable()).getCreatedFromResId());
        // Previous from Afterglow Protocol goes to Saltwater Letters, and next comes back.
        find(song, R.id.btnPrevious).performClick();
        pump();
        assertPlaying(SALTWATER);
        find(song, R.id.btnnext).performClick();
        pump();
        assertPlaying(AFTERGLOW);
        // Idling a full 193000 ms lets the track end, and playback moves on to Copper Rain.
        idleFor(193000);
        assertPlaying(COPPER);
        ((ImageButton) find(song, R.id.repeat)).performClick();
        // After a second click on repeat, idling through Copper Rain leaves the same song playing,
        // still at index 1.
        idleFor(226000);
        assertPlaying(COPPER);
        assertEquals(1, PlayerConstants.SONG_NUMBER);
    }

    @Test
    public void favouritesButtonAddsAndRemovesTheSong() throws Exception {
        SOngAct song = play();
        // Idling lays out the spark button before its visibility and state are read.
        shadowOf(Looper.getMainLooper()).idle();
        SparkButton spark = find(song, R.id.spark_button);
        assertEquals(View.VISIBLE, spark.getVisibility());
        assertFalse(spark.isChecked());
        // The click goes to the button's first child, which toggles the favourite.
        spark.getChildAt(0).performClick();
        assertEquals("Afterglow Protocol", new PlayHanSong(song).getAllContacts().get(0).getTitle());
        find(song, R.id.btnnext).performClick();
        pump();
        assertFalse(spark.isChecked());
        // Two clicks on the next song add it and then remove it, so only the first favourite
        // remains.
        spark.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        spark.getChildAt(0).performClick();
        assertEquals(1, new PlayHanSong(song).getContactsCount());
        find(song, R.id.btnPrevious).performClick();
        pump();
        // Going back to a song already in favourites shows it checked.
        assertTrue(spark.isChecked());
        spark.getChildAt(0).performClick();
        assertEquals(0, new PlayHanSong(song).getContactsCount());

        // Index 1 of SONGS_LIST is Copper Rain; opening the favourites menu plays it with status
        // 6.
        MediaItem favourite = PlayerConstants.SONGS_LIST.get(1);
        new PlayHanSong(song).addContact(favourite);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.favourites);
        pump();
        assertEquals(6, status());
        assertPlaying(COPPER);
    }

    @Test
    public void slideOutMenuActsOnTheSong() throws Exception {
        SOngAct song = play();
        View root = song.getWindow().getDecorView();
        // Each action needs the menu opened again through abcd.
        find(song, R.id.abcd).performClick();
        assertTrue(click(root, "About song"));
        Dialog about = ShadowDialog.getLatestDialog();
        // The about dialog lists title, artist, duration, composer and album.
        assertEquals("Afterglow Protocol\nVelvet Circuit\n3:13\nLena Voss\nMidnight Grid\n",
                stubs.host.Start.screen(about.getWindow().getDecorView()));
        about.dismiss();
        find(song, R.id.abcd).performClick();
        assertTrue(click(root, "Add to playlist"));
        Dialog add = ShadowDialog.getLatestDialog();
        ListView playlists = (ListView) ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Road Trip", playlists.getItemAtPosition(0));
        // Picking Road Trip appends the song after the playlist's two existing songs, at index 2.
        playlists.performItemClick(null, 0, 0);
        assertEquals(3, UtilFunctions.getSongsInPlaylist(song, 1).size());
        assertEquals("Afterglow Protocol", UtilFunctions.getSongsInPlaylist(song, 1).get(2).getTitle());
        find(song, R.id.abcd).performClick();
        assertTrue(click(root, "Equalizer"));
        assertEquals(EqualizerAct.class.getName(), shadowOf(song).getNextStartedActivity().getComponent().getClassName());
        find(song, R.id.abcd).performClick();
        assertTrue(click(root, "Go  to Artist"));
        // The artist and album actions pass the artist name and the album id, 2, as extras.
        assertEquals("Velvet Circuit", next(song, Main2Activity.class).getIntent().getStringExtra("name"));
        find(song, R.id.abcd).performClick();
        assertTrue(click(root, "Go to Album"));
        assertEquals(2L, next(song, AlbumbAct.class).getIntent().getLongExtra("fdfd", 0));
    }

    @Test
    public void notificationAndMediaKeysControlPlayback() throws Exception {
        play();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Actions are read by index: 2 moves to the next song, 0 to the previous one, 1 resumes,
        // and 3 stops and clears the player.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Afterglow Protocol", notification.extras.getString(Notification.EXTRA_TITLE));
        notification.actions[2].actionIntent.send();
        pump();
        assertPlaying(COPPER);
        notification.actions[0].actionIntent.send();
        pump();
        assertPlaying(AFTERGLOW);
        // An ACTION_UP media key leaves the song unchanged, while the ACTION_DOWN that follows
        // moves to Copper Rain.
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertPlaying(AFTERGLOW);
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertPlaying(COPPER);
        // The headset hook key pauses playback.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(SongService.getPlayer().isPlaying());
        shadowOf(manager).getAllNotifications().get(0).actions[1].actionIntent.send();
        pump();
        assertPlaying(COPPER);
        shadowOf(manager).getAllNotifications().get(0).actions[3].actionIntent.send();
        pump();
        assertNull(SongService.getPlayer());
    }

    /**
     * Whether Controls asked SongService to change song, clearing the request.
     */
    private static boolean changed() {
        // The message is removed after the check, so the next call starts from an empty queue.
        boolean changed = PlayerConstants.SONG_CHANGE_HANDLER.hasMessages(0);
        PlayerConstants.SONG_CHANGE_HANDLER.removeMessages(0);
        return changed;
    }

    @Test
    public void nextFollowsRepeatAndShuffleWithinTheSource() {
        // A new handler on the main looper keeps messages from earlier tests out of changed().
        PlayerConstants.SONG_CHANGE_HANDLER = new android.os.Handler(Looper.getMainLooper());
        PlayerConstants.SONG_LIST_ART = UtilFunctions.artistSongs(RuntimeEnvironment.getApplication(), "Velvet Circuit");
        PlayerConstants.SONG_NUMBER = 2;
        // With index 2, the last of the artist's songs, playing: "off" stays put and posts
        // nothing, "one" replays index 2, "on" wraps to 0, and "off" from 0 moves to 1.
        Controls.nextControl(null, 2, false, "off");
        assertEquals(2, PlayerConstants.SONG_NUMBER);
        assertFalse(changed());
        Controls.nextControl(null, 2, false, "one");
        assertEquals(2, PlayerConstants.SONG_NUMBER);
        assertTrue(changed());
        Controls.nextControl(null, 2, false, "on");
        assertEquals(0, PlayerConstants.SONG_NUMBER);
        assertTrue(changed());
        Controls.nextControl(null, 2, false, "off");
        assertEquals(1, PlayerConstants.SONG_NUMBER);
        // Sixty shuffle draws must each post a change and together cover exactly indexes 0, 1 and
        // 2.
        java.util.Set<Integer> picked = new java.util.HashSet<>();
        for (int i = 0; i < 60; i++) {
            Controls.nextControl(null, 2, true, "off");
            assertTrue(changed());
            picked.add(PlayerConstants.SONG_NUMBER);
        }
        assertEquals("[0, 1, 2]", picked.toString());
    }

    @Test
    public void previousWrapsFromTheFirstToTheLast() {
        PlayerConstants.SONG_CHANGE_HANDLER = new android.os.Handler(Looper.getMainLooper());
        PlayerConstants.GENRE_SONGS = UtilFunctions.genreSongs(RuntimeEnvironment.getApplication(), 1);
        PlayerConstants.SONG_NUMBER = 1;
        // Genre 1 holds three songs, so previous goes from 1 to 0 and then wraps from 0 to 2.
        Controls.previousControl(null, 3);
        assertEquals(0, PlayerConstants.SONG_NUMBER);
        Controls.previousControl(null, 3);
        assertEquals(2, PlayerConstants.SONG_NUMBER);
        assertTrue(changed());
    }

    private void key(int action, int code) throws Exception {
        // The broadcast is limited to the app's own package, so the app's receiver gets it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, code)));
        pump();
    }
}
