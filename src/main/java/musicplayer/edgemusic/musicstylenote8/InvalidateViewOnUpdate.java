/*
 * Redraws a view on each animation frame by calling invalidate. The view is held only weakly, so
 * the animation does not keep it alive, and after collection each update does nothing.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public class InvalidateViewOnUpdate  implements ValueAnimator.AnimatorUpdateListener{
    private final WeakReference<View> viewRef;

    public InvalidateViewOnUpdate(View view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        View iv = viewRef.get();
        if ( iv != null ) {
            iv.invalidate();
        }
    }
}
