package musicplayer.edgemusic.musicstylenote8;

import android.view.View;

/**
 * Static view property setters used by PageViewer's page transformer.
 */
public class ViewHelper {
    public static void setTranslationX(View view, float translationX) {
        view.setTranslationX(translationX);
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
