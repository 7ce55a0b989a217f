// Stand-in for the ResideMenu library (not served by any registry here): a plain overlay menu, no swipes or scaling.
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Full-screen overlay over the activity's content: a background and a vertical list of items,
 * hidden until openMenu.
 */
public class ResideMenu extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }

    private final LinearLayout mItems;
    private Activity mActivity;
    private OnMenuListener mListener;
    private boolean mForwarding;

    public ResideMenu(Context context) {
        super(context);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(48 * getResources().getDisplayMetrics().density);
        mItems.setPadding(0, pad, 0, pad);
        addView(mItems, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setBackground(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenuListener(OnMenuListener listener) {
        mListener = listener;
    }

    // Swipe opening is not implemented, so there is nothing to disable.
    public void setSwipeDirectionDisable(int direction) {
    }

    // All items go in one list; the direction only mattered to the library's animation.
    public void addMenuItem(ResideMenuItem item, int direction) {
        mItems.addView(item);
    }

    public void openMenu(int direction) {
        setVisibility(VISIBLE);
        bringToFront();
        if (mListener != null) {
            mListener.openMenu();
        }
    }

    public void closeMenu() {
        setVisibility(GONE);
        if (mListener != null) {
            mListener.closeMenu();
        }
    }

    /**
     * Called from the activity's dispatchTouchEvent: closes the open menu on a touch outside its
     * items, then hands the event to the window's views (which include this menu).
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mForwarding || mActivity == null) {
            // Reached through the view tree: normal dispatch to the items.
            return super.dispatchTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getVisibility() == VISIBLE
                && !onItem(ev)) {
            closeMenu();
        }
        mForwarding = true;
        try {
            return mActivity.getWindow().superDispatchTouchEvent(ev);
        } finally {
            mForwarding = false;
        }
    }

    private boolean onItem(MotionEvent ev) {
        Rect rect = new Rect();
        int[] loc = new int[2];
        for (int i = 0; i < mItems.getChildCount(); i++) {
            View item = mItems.getChildAt(i);
            item.getLocationOnScreen(loc);
            rect.set(loc[0], loc[1], loc[0] + item.getWidth(), loc[1] + item.getHeight());
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }
}
