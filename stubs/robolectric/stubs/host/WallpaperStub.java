// Host stand-in: Robolectric 4.18.1's own WallpaperManager shadow needs SDK 36 classes and fails on SDK 35; this one shows the wallpaper as a plain colour.
package stubs.host;

import android.app.WallpaperManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class WallpaperStub {

    @Implementation
    protected Drawable getDrawable() {
        return new ColorDrawable(0xFF334455);
    }
}
