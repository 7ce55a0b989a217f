/*
 * A pager whose pages are its own child views from the layout, not views made by an adapter. A
 * fixed adapter exposes the children by index. A page-change listener enables the controls only on
 * the selected page. A transformer keeps a page that is leaving to the left in place while it
 * fades out. The constructor installs all three, and onFinishInflate refreshes the adapter once
 * the children exist.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class PageViewer extends SmoothScrollPager {
    /**
     * Count and items come straight from the pager's children, so the number of pages always
     * equals getChildCount().
     */
    private final PagerAdapter mStaticPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return PageViewer.this.getChildCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return PageViewer.this.getChildAt(position);
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            // The pages are the pager's own children, so they stay.
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public float getPageWidth(int position) {
            return 1.0f;
        }
    };
    private final OnPageChangeListener mOnPageChangeListener = new SimpleOnPageChangeListener() {
        // Only leaf views get setEnabled; a ViewGroup itself is left as it is while its children
        // are changed.
        private void recursivelySetEnabled(View view, boolean enabled) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int childIndex = viewGroup.getChildCount() - 1; childIndex >= 0; childIndex--) {
                    recursivelySetEnabled(viewGroup.getChildAt(childIndex), enabled);
                }
                return;
            }
            view.setEnabled(enabled);
        }

        @Override
        public void onPageSelected(int position) {
            // The check applies only while the built-in adapter is set, because only then do the
            // positions match the child indexes.
            if (PageViewer.this.getAdapter() == PageViewer.this.mStaticPagerAdapter) {
                for (int childIndex = 0; childIndex < PageViewer.this.getChildCount(); childIndex++) {
                    recursivelySetEnabled(PageViewer.this.getChildAt(childIndex), childIndex == position);
                }
            }
        }
    };
    private final PageTransformer mPageTransformer = new PageTransformer() {
        @Override
        public void transformPage(View view, float position) {
            // A negative position is a page moving off to the left. Shifting it by width ×
            // -position cancels the pager's own movement, and the alpha fades it. For example,
            // width 1000 at position -0.25 gives translation 250 and alpha 0.75; at -1 or beyond,
            // alpha is 0.
            if (position < 0.0f) {
                ViewHelper.setTranslationX(view,((float) PageViewer.this.getWidth()) * (-position));
                ViewHelper.setAlpha(view, Math.max(1.0f + position, 0.0f));
                return;
            }
            ViewHelper.setTranslationX(view, 0.0f);
            ViewHelper.setAlpha(view, 1.0f);
        }
    };

    public PageViewer(Context context) {
        this(context, null);
    }

    public PageViewer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // The adapter must be set before setCurrentItem. Item 1 asks for the second child as the
        // starting page.
        setAdapter(this.mStaticPagerAdapter);
        setCurrentItem(1, true);
        setOnPageChangeListener(this.mOnPageChangeListener);
        setPageTransformer(false, this.mPageTransformer);
    }

    @Override
    void smoothScrollTo(int x, int y, int velocity) {
        // Whatever the fling speed, the superclass always receives velocity 1.
        super.smoothScrollTo(x, y, 1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // At construction the pager has no children yet. Notifying after inflation makes the
        // adapter report the real child count.
        if (getAdapter() == this.mStaticPagerAdapter) {
            this.mStaticPagerAdapter.notifyDataSetChanged();
        }
    }
}
