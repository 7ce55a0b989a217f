/*
 * Custom view that paints a white play triangle or two pause bars, sized from the smaller side and
 * centred. toggle flips the shown shape and invalidates so onDraw repaints; clicks do not flip it,
 * so a caller must call toggle.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Play / pause button. It starts showing "play" (the paused state).
 */
public class PlayPauseView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mPlay = true;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        setClickable(true);
    }

    /** True while the play triangle is shown. */
    public boolean status() {
        return mPlay;
    }

    public void toggle() {
        mPlay = !mPlay;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // s is half the smaller side: a 200 by 100 view gives s = 50, so the triangle spans cx-20
        // to cx+25 across and cy-25 to cy+25 down.
        float s = Math.min(w, h) / 2f;
        float cx = w / 2f, cy = h / 2f;
        if (mPlay) {
            // mPath is reused between frames, so it must be cleared first.
            mPath.reset();
            mPath.moveTo(cx - s * 0.4f, cy - s * 0.5f);
            mPath.lineTo(cx + s * 0.5f, cy);
            mPath.lineTo(cx - s * 0.4f, cy + s * 0.5f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawRect(cx - s * 0.4f, cy - s * 0.5f, cx - s * 0.1f, cy + s * 0.5f, mPaint);
            canvas.drawRect(cx + s * 0.1f, cy - s * 0.5f, cx + s * 0.4f, cy + s * 0.5f, mPaint);
        }
    }
}
