/*
 * Horizontal strip holding a text bubble and a narrow handle beside a RecyclerView. Scrolling the
 * list moves the handle in proportion to the scroll offset. Dragging the handle scrolls the list
 * to the matching adapter position and, when a SectionIndexer is set, shows that row's section
 * text in the bubble. mDragging keeps the two directions from fighting, because list scroll events
 * are ignored while a drag is on.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Drag handle beside a RecyclerView, with a bubble showing the section of the dragged-to row.
 */
public class FastScroller extends LinearLayout {
    public interface SectionIndexer {
        String getSectionText(int position);
    }

    private final TextView mBubble;
    private final View mHandle;
    private RecyclerView mRecyclerView;
    private SectionIndexer mSectionIndexer;
    private boolean mDragging;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        // Density is rounded to a whole number, so 1.5 becomes 2 and every size below is a
        // multiple of it.
        int dp = Math.round(getResources().getDisplayMetrics().density);
        mBubble = new TextView(context);
        mBubble.setBackgroundColor(0xFF3F51B5);
        mBubble.setTextColor(Color.WHITE);
        mBubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mBubble.setGravity(Gravity.CENTER);
        mBubble.setVisibility(INVISIBLE);
        // Bubble first, then the handle, so the handle sits to its right with a 4-unit gap.
        addView(mBubble, new LayoutParams(48 * dp, 48 * dp));
        mHandle = new View(context);
        mHandle.setBackgroundColor(0xFFFF4081);
        LayoutParams lp = new LayoutParams(8 * dp, 48 * dp);
        lp.leftMargin = 4 * dp;
        addView(mHandle, lp);
    }

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        mSectionIndexer = sectionIndexer;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // A drag has already placed the handle, and scrollToPosition raises scroll events
                // that would move it again.
                if (mDragging) {
                    return;
                }
                // Example: range 5000, extent 1000 and offset 2000 give 2000 / 4000 = 0.5, halfway
                // down.
                int scrollable = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                // Zero when all the content fits, and then the handle is left where it is.
                if (scrollable > 0) {
                    setHandle(rv.computeVerticalScrollOffset() / (float) scrollable);
                }
            }
        });
    }

    // Places the handle (and the bubble next to it) at fraction 0..1 of the height.
    private void setHandle(float fraction) {
        float y = fraction * (getHeight() - mHandle.getHeight());
        mHandle.setY(y);
        // Centres the bubble on the handle, then clamps it within the view so it never sticks out
        // at the top or bottom.
        float by = y + (mHandle.getHeight() - mBubble.getHeight()) / 2f;
        mBubble.setY(Math.max(0, Math.min(by, getHeight() - mBubble.getHeight())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only touches in the handle's column start a drag.
                if (event.getX() < mHandle.getX() - mHandle.getWidth()) {
                    return false;
                }
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Clamped because a finger dragged past the view's edges still reports moves
                // outside 0..height.
                float fraction = Math.max(0, Math.min(1, event.getY() / getHeight()));
                setHandle(fraction);
                scrollList(fraction);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mBubble.setVisibility(INVISIBLE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void scrollList(float fraction) {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
            return;
        }
        int count = mRecyclerView.getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        // Example: 101 items and fraction 0.5 give position 50; fraction 1 gives the last item.
        int position = Math.round(fraction * (count - 1));
        mRecyclerView.scrollToPosition(position);
        if (mSectionIndexer != null) {
            mBubble.setText(mSectionIndexer.getSectionText(position));
            mBubble.setVisibility(VISIBLE);
        }
    }
}
