/*
 * Base class for Robolectric tests of the app: before each test it makes AsyncTask work run
 * inline, installs the example media library and resets PlayerConstants' static state. Helpers
 * move between activities, run pending service work, read the screen and shared status, tap or
 * click views, and check what SongService's player is playing.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import stubs.host.ServiceHost;
import stubs.host.Start;
import stubs.media.MediaLibraryStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on the example track list, with services run by the host stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final ServiceHost host = new ServiceHost();

    @Before
    public void setUpDevice() throws Exception {
        // Runs each AsyncTask body on the calling thread, so loading finishes before the test goes
        // on.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        MediaLibraryStub.install(new File("stubs/example-tracks.txt"));
        // Statics outlive a single test, so lists, index and handlers are reset to the state with
        // no service running.
        PlayerConstants.SONGS_LIST = new ArrayList<>();
        PlayerConstants.ALBUMB_LIST = new ArrayList<>();
        PlayerConstants.ARTIST = new ArrayList<>();
        PlayerConstants.SONG_NUMBER = 0;
        PlayerConstants.SONG_PAUSED = true;
        PlayerConstants.SONG_CHANGE_HANDLER = null;
        PlayerConstants.PLAY_PAUSE_HANDLER = null;
        PlayerConstants.PROGRESSBAR_HANDLER = null;
    }

    protected void pump() throws Exception {
        host.pump();
    }

    /**
     * Starts the activity that from started last, as the system would, and checks its class.
     */
    protected <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // getNextStartedActivity consumes the intent, and setup drives create, start and resume
        // before pump lets services it started run.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        pump();
        return activity;
    }

    protected static String screen(Activity activity) {
        // Idle the main looper so posted UI work is done before reading.
        shadowOf(Looper.getMainLooper()).idle();
        return Start.screen(activity.getWindow().getDecorView());
    }

    protected static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is only there once the list has laid out, which the idle above allows.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static int status() {
        // -1 tells an unset status apart from a saved 0.
        return RuntimeEnvironment.getApplication().getSharedPreferences("noti", 0).getInt("status", -1);
    }

    protected static void assertPlaying(String path) {
        // Needs SongService to have been created, since getPlayer is null otherwise.
        assertTrue(SongService.getPlayer().isPlaying());
        assertEquals(DataSource.toDataSource(path), shadowOf(SongService.getPlayer()).getDataSource());
    }

    /**
     * Clicks the clickable view that holds the shown text under root.
     */
    protected static boolean click(View root, String text) {
        // Depth-first: the first TextView with the exact text wins, and the click goes to it or
        // its nearest clickable ancestor.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            View view = root;
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static <V extends View> V find(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
