/*
 * Checks PageViewer's page transition: during a drag, the page being left fades and shifts right,
 * and once a page settles only that page's controls are enabled. Pages are plain LinearLayouts
 * added straight to the pager, each holding one Button whose enabled state is checked. The main
 * looper is idled so that layout and scroll animations complete before anything is read.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageViewerTest {

    /**
     * Wraps a button in its own page so the test can read the enabled state of a child.
     */
    private static LinearLayout page(Activity activity, Button button) {
        LinearLayout page = new LinearLayout(activity);
        page.addView(button);
        return page;
    }

    /**
     * Every event uses down time 0 and a fixed y of 10, so only the time and x change across a
     * drag.
     */
    private static void drag(PageViewer pager, long time, int action, float x) {
        pager.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 10, 0));
    }

    @Test
    public void swipeFadesTheLeavingPageAndEnablesOnlyTheShownOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button first = new Button(activity);
        Button second = new Button(activity);
        PageViewer pager = new PageViewer(activity);
        LinearLayout firstPage = page(activity, first);
        pager.addView(firstPage);
        pager.addView(page(activity, second));
        // Called by hand because the pager is built in code and not inflated, so the framework
        // does not call it.
        pager.onFinishInflate();
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();

        float width = pager.getWidth();
        long now = SystemClock.uptimeMillis();
        // Dragging from 90% to 10% of the width moves left, toward the second page.
        drag(pager, now, MotionEvent.ACTION_DOWN, width * 0.9f);
        drag(pager, now + 20, MotionEvent.ACTION_MOVE, width * 0.7f);
        drag(pager, now + 40, MotionEvent.ACTION_MOVE, width * 0.5f);
        // Midway through the drag, the first page is partly transparent and pushed to the right.
        assertTrue(firstPage.getAlpha() < 1f);
        assertTrue(firstPage.getTranslationX() > 0f);
        drag(pager, now + 60, MotionEvent.ACTION_MOVE, width * 0.1f);
        drag(pager, now + 80, MotionEvent.ACTION_UP, width * 0.1f);
        // One second of looper time lets the settle animation end before the current page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        assertFalse(first.isEnabled());
        assertTrue(second.isEnabled());

        // Animating back to page 0 must restore full opacity and swap the enabled states.
        pager.setCurrentItem(0, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1f, firstPage.getAlpha(), 0f);
        assertTrue(first.isEnabled());
        assertFalse(second.isEnabled());
    }

    @Test
    public void aPageBeyondTheOffscreenLimitStaysAPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageViewer pager = new PageViewer(activity);
        for (int i = 0; i < 3; i++) {
            pager.addView(page(activity, new Button(activity)));
        }
        pager.onFinishInflate();
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        // Jumping from page 0 to page 2 without animation leaves page 0 two pages away; all three
        // children must stay in the pager, and page 0 must still be reachable.
        pager.setCurrentItem(2, false);
        assertEquals(3, pager.getChildCount());
        pager.setCurrentItem(0, false);
        assertEquals(0, pager.getCurrentItem());
    }
}
