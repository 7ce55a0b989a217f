// Stand-in for the SparkButton library (not served by any registry here): a checkable circle, no spark animation.
package com.varunest.sparkbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Toggle button: a filled red circle when checked, a grey ring when not. A click flips it and
 * tells the listener.
 */
public class SparkButton extends FrameLayout {
    /**
     * One oval drawable, redrawn by show(), reflects mChecked. setChecked changes only the look
     * and never calls the listener, while a click flips the state and then reports it with the
     * inner ImageView.
     */
    private final ImageView mImage;
    private final GradientDrawable mShape = new GradientDrawable();
    private final int mStroke;
    private SparkEventListener mListener;
    private boolean mChecked;

    public SparkButton(Context context) {
        this(context, null);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mStroke = Math.round(2 * density);
        mShape.setShape(GradientDrawable.OVAL);
        mShape.setSize(Math.round(32 * density), Math.round(32 * density));
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImage.setImageDrawable(mShape);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked);
                if (mListener != null) {
                    mListener.onEvent(mImage, mChecked);
                }
            }
        });
        show();
    }

    public void setEventListener(SparkEventListener listener) {
        mListener = listener;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        show();
    }

    public boolean isChecked() {
        return mChecked;
    }

    private void show() {
        int colour = mChecked ? Color.RED : Color.GRAY;
        mShape.setColor(mChecked ? Color.RED : Color.TRANSPARENT);
        mShape.setStroke(mStroke, colour);
        mImage.invalidate();
    }
}
