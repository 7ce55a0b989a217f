// Host stand-in: starts the app under Robolectric, as a device's launcher would, and prints the screen.
package stubs.host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import musicplayer.edgemusic.musicstylenote8.MainActivity;
import stubs.media.MediaLibraryStub;

/**
 * The start command: mvn -q test -Dtest=Start -Dtracks=stubs/example-tracks.txt
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MediaLibraryStub.install(new File(System.getProperty("tracks", "stubs/example-tracks.txt")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new ServiceHost().pump();
        System.out.println(screen(activity.getWindow().getDecorView()));
    }

    /**
     * The text of every shown TextView under view, one a line.
     */
    public static String screen(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(screen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
