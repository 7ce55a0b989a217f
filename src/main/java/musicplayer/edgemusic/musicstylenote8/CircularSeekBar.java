/*
 * Ring-shaped seek control that draws a track circle, a progress arc and a thumb, and turns
 * touches into a progress value. The touch angle and the drawn sweep use the same mapping:
 * progress over max, as a share of a full turn measured clockwise from the top. Every change, from
 * code or from touch, goes through one private setter that clamps the value, skips unchanged
 * values and notifies the listener with a fromUser flag. Touch also reports the start and the stop
 * of tracking.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Ring-shaped seek bar. Progress runs clockwise from the top, a full turn being max.
 */
public class CircularSeekBar extends View {
    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Also insets the ring, so the thumb stays within the view's bounds.
     */
    private final float mThumbRadius;
    private int mMax = 100;
    private int mProgress;
    private OnCircularSeekBarChangeListener mListener;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 8 * density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(4 * density);
        mTrackPaint.setColor(0x55FFFFFF);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(4 * density);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(0xFFFF4081);
        mThumbPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        mListener = listener;
    }

    public void setMax(int max) {
        // At least 1, so the divisions in onDraw and updateFromTouch never divide by zero;
        // lowering max below the current progress clamps it and reports the change with fromUser
        // false.
        mMax = Math.max(max, 1);
        if (mProgress > mMax) {
            setProgress(mMax);
        }
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean fromUser) {
        // Example: with max 100, 130 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(progress, mMax));
        // No listener call when the clamped value is unchanged, so repeated moves over the same
        // spot stay quiet.
        if (progress == mProgress) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, progress, fromUser);
        }
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - mThumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        mOval.set(cx - r, cy - r, cx + r, cy + r);
        // Example: progress 25 of 100 gives 90 degrees, from the top round to the right side.
        float sweep = 360f * mProgress / mMax;
        canvas.drawCircle(cx, cy, r, mTrackPaint);
        canvas.drawArc(mOval, -90, sweep, false, mProgressPaint);
        // The thumb sits at the end of the arc.
        double a = Math.toRadians(sweep - 90);
        canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)),
                mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this);
                }
                updateFromTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
                // Both a release and a cancel end tracking with exactly one onStopTrackingTouch.
                updateFromTouch(event);
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateFromTouch(MotionEvent event) {
        // Angle clockwise from the top, 0..360.
        double deg = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f,
                getHeight() / 2f - event.getY()));
        // Passing the x offset as atan2's first argument measures clockwise from the top: a touch
        // right of centre gives 90 degrees (progress 25 of 100), and left gives -90, which becomes
        // 270 (75).
        if (deg < 0) {
            deg += 360;
        }
        setProgress((int) Math.round(deg / 360 * mMax), true);
    }
}
