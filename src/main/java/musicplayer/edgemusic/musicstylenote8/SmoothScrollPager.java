/*
 * Replaces ViewPager's smooth page change with a ValueAnimator: setCurrentItem stores the target
 * page and its scroll offset, smoothScrollTo scrolls frame by frame while reporting
 * onPageScrolled, and the end listener commits the target without animation. Only one animation
 * runs at a time.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager whose smooth page changes go through the overridable smoothScrollTo below.
 */
public class SmoothScrollPager extends ViewPager {
    private static final int MAX_SETTLE_DURATION = 600;
    private ValueAnimator mScrollAnimator;
    private int mTargetItem;

    public SmoothScrollPager(Context context) {
        super(context);
    }

    public SmoothScrollPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int clientWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        PagerAdapter adapter = getAdapter();
        // Anything not animatable here (no layout yet, no adapter, or an out-of-range page) goes
        // to ViewPager's own handling.
        if (smoothScroll && getWidth() > 0 && adapter != null && item >= 0 && item < adapter.getCount()) {
            mTargetItem = item;
            // Page 2 with 1000 px width and 20 px margin scrolls to 2040.
            smoothScrollTo(item * (clientWidth() + getPageMargin()), 0, 0);
        } else {
            super.setCurrentItem(item, smoothScroll);
        }
    }

    // Animates the scroll to x, then selects the target page.
    void smoothScrollTo(int x, final int y, int velocity) {
        if (mScrollAnimator != null) {
            // Drop the end listener so the old target is not selected.
            mScrollAnimator.removeAllListeners();
            mScrollAnimator.cancel();
        }
        final int pageSize = clientWidth() + getPageMargin();
        int startX = getScrollX();
        int dx = Math.abs(x - startX);
        int duration;
        if (velocity > 0) {
            // Fling case: 1000 px at 5000 px/s gives 4 × 200 = 800 ms, later capped to 600.
            duration = 4 * Math.round(1000f * dx / velocity);
        } else {
            // Otherwise 100 ms plus 100 ms per page moved: one page takes 200 ms, and five or more
            // reach the cap.
            duration = (int) ((dx / (float) Math.max(pageSize, 1) + 1) * 100);
        }
        mScrollAnimator = ValueAnimator.ofInt(startX, x);
        mScrollAnimator.setDuration(Math.min(duration, MAX_SETTLE_DURATION));
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                scrollTo(value, y);
                if (pageSize > 0) {
                    // Splits the scroll into page and offset: 1530 with a 1020 page gives position
                    // 1, offset 510, fraction 510 over the client width.
                    int position = (int) Math.floor(value / (float) pageSize);
                    int offsetPixels = value - position * pageSize;
                    onPageScrolled(position, offsetPixels / (float) clientWidth(), offsetPixels);
                }
            }
        });
        mScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mScrollAnimator = null;
                selectTarget();
            }
        });
        mScrollAnimator.start();
    }

    private void selectTarget() {
        // The animation only moved the scroll position; this makes the target ViewPager's current
        // item.
        super.setCurrentItem(mTargetItem, false);
    }
}
