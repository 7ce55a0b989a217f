/*
 * Tests the edge handle overlay that the Hadu service adds to the window manager: where it sits
 * and what a tap opens, how IconAct previews it and saves a drag and slider settings, and how each
 * saved mode sets its size and position. Preferences are written directly before the service is
 * restarted to reread them.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EdgeHandleTest extends AppTest {

    /**
     * The views shown over other apps.
     */
    private static List<View> overlays() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    private static WindowManager.LayoutParams handle() {
        // Fails unless exactly one overlay is shown, then returns its layout params.
        assertEquals(1, overlays().size());
        return (WindowManager.LayoutParams) overlays().get(0).getLayoutParams();
    }

    private static void save(String prefs, String key, int value) {
        // commit writes synchronously, so a restarted service reads the value.
        RuntimeEnvironment.getApplication().getSharedPreferences(prefs, 0).edit().putInt(key, value).commit();
    }

    private void restartHandle() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A stop and a fresh start make the service read its preferences again.
        app.stopService(new Intent(app, Hadu.class));
        pump();
        app.startService(new Intent(app, Hadu.class));
        pump();
    }

    @Test
    public void handleShowsAtTheEdgeAndTapOpensNowPlaying() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        pump();
        // Status is saved after the handle appeared, yet the tap carries 2, so the source is read
        // at tap time.
        RuntimeEnvironment.getApplication().getSharedPreferences("noti", 0).edit().putInt("status", 2).commit();
        WindowManager.LayoutParams params = handle();
        assertEquals(Gravity.TOP | Gravity.RIGHT, params.gravity);
        overlays().get(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SOngAct.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("int", -1));
    }

    @Test
    public void iconActPreviewsTheHandleAndItComesBackAsSet() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pump();
        // The menu entry opens IconAct; its intent is taken and built by hand.
        shadowOf(main).clickMenuItem(R.id.handle);
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<IconAct> controller = Robolectric.buildActivity(IconAct.class, intent).setup();
        IconAct icon = controller.get();
        pump();
        // While IconAct is open the service is stopped and only its preview overlay is shown.
        assertFalse(UtilFunctions.isServiceRunning(Hadu.class.getName(), icon));
        View preview = overlays().get(0);
        int y = handle().y;
        long now = SystemClock.uptimeMillis();
        // A drag from y 100 to y 160 moves the handle 60 px, and the new position is saved under
        // "y".
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 100, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 160, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 160, 0));
        assertEquals(y + 60, icon.getSharedPreferences(IconAct.ICON, 0).getInt("y", 0));

        ((SwitchCompat) icon.findViewById(R.id.sqitchmain)).setChecked(false);
        ((SeekBar) icon.findViewById(R.id.brightbar3)).setProgress(40);
        ((SeekBar) icon.findViewById(R.id.brightbar4)).setProgress(300);
        ((SeekBar) icon.findViewById(R.id.brightbar2)).setProgress(400);
        // The preview follows the width slider at once, before anything is saved.
        assertEquals(40, handle().width);
        // Pausing IconAct starts the service again with width 40 from one slider, height 400 and y
        // 300 from the others.
        controller.pause();
        pump();
        assertTrue(UtilFunctions.isServiceRunning(Hadu.class.getName(), icon));
        WindowManager.LayoutParams params = handle();
        assertEquals(40, params.width);
        assertEquals(400, params.height);
        assertEquals(300, params.y);
    }

    @Test
    public void handleFollowsEachModesSavedValues() throws Exception {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        restartHandle();
        // With nothing saved, y is a quarter of the screen height and the handle is an ImageView,
        // e.g. 200 on an 800 px screen.
        assertEquals(metrics.heightPixels / 4, handle().y);
        assertTrue(overlays().get(0) instanceof ImageView);
        // With "status" true in ICON, the saved y replaces the default.
        RuntimeEnvironment.getApplication().getSharedPreferences(IconAct.ICON, 0).edit()
                .putBoolean("status", true).putInt("y", 333).commit();
        restartHandle();
        assertEquals(333, handle().y);

        // Turning "bool" off in ONOFF switches to the other mode: an eighth of the width, full
        // height and y at half the height, e.g. 60, 800 and 400 on a 480 by 800 screen.
        RuntimeEnvironment.getApplication().getSharedPreferences(IconAct.ONOFF, 0).edit().putBoolean("bool", false).commit();
        restartHandle();
        assertEquals(metrics.widthPixels / 8, handle().width);
        assertEquals(metrics.heightPixels, handle().height);
        assertEquals(metrics.heightPixels / 2, handle().y);
        // That mode's NOIC values then override all three.
        save(IconAct.NOIC, "width", 20);
        save(IconAct.NOIC, "height", 200);
        save(IconAct.NOIC, "y", 50);
        restartHandle();
        assertEquals(20, handle().width);
        assertEquals(200, handle().height);
        assertEquals(50, handle().y);
    }
}
