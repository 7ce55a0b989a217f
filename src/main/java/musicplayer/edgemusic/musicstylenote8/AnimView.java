/*
 * Draws ten note glyphs that fall down the view in a loop driven by one repeating linear
 * ValueAnimator. start creates the animator once and then starts or resumes it. pauseNotesFall and
 * resumeNotesFall freeze and continue it, and detaching cancels it. On each frame onDraw turns the
 * animator's current value, plus fixed per-note spreads, into a position. Nothing is drawn until
 * the animator has started.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Music notes falling down the view while the song plays.
 */
public class AnimView extends View {
    private static final int NOTES = 10;
    private static final long FALL_MS = 6000;
    private static final String[] SYMBOLS = {"\u266A", "\u266B"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] mX = new float[NOTES];
    private final float[] mOffset = new float[NOTES];
    private final int[] mSpeed = new int[NOTES];
    private ValueAnimator mAnimator;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x99FFFFFF);
        mPaint.setTextSize(24 * getResources().getDisplayMetrics().density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Fixed spread: column, start height and speed (1 to 3 falls per cycle) per note.
        for (int i = 0; i < NOTES; i++) {
            mX[i] = (i + 0.5f) / NOTES;
            // Multiplying by 7 mod 10 visits every slot once (0, 7, 4, 1, 8, 5, 2, 9, 6, 3), so no
            // two notes start at the same height.
            mOffset[i] = (i * 7 % NOTES) / (float) NOTES;
            // Whole-number speeds put every note back where it began at the end of a cycle, so the
            // repeat has no jump.
            mSpeed[i] = 1 + i % 3;
        }
    }

    public void start() {
        // Created lazily and kept, so the update listener is added only once however often start
        // is called.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(FALL_MS);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new InvalidateViewOnUpdate(this));
        }
        // A paused animator still counts as started, so it is resumed here rather than left alone;
        // repeated calls while running do nothing.
        if (mAnimator.isPaused()) {
            mAnimator.resume();
        } else if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void pauseNotesFall() {
        if (mAnimator != null) {
            mAnimator.pause();
        }
    }

    public void resumeNotesFall() {
        if (mAnimator != null) {
            mAnimator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null || !mAnimator.isStarted()) {
            return;
        }
        // The linear animated value is the elapsed fraction of the cycle; it holds still while paused.
        float t = (Float) mAnimator.getAnimatedValue();
        float size = mPaint.getTextSize();
        float range = getHeight() + size;
        for (int i = 0; i < NOTES; i++) {
            // Example: note 1 has speed 2 and offset 0.7, so at t = 0.5 it sits at (1.0 + 0.7) % 1
            // = 0.7 of the range.
            float f = (t * mSpeed[i] + mOffset[i]) % 1f;
            canvas.drawText(SYMBOLS[i % 2], mX[i] * getWidth(), f * range, mPaint);
        }
    }
}
