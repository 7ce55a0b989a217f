/*
 * Background service that places one view over other apps at the right edge of the screen and
 * opens the player when that view is tapped. At creation it reads IconAct's preferences: the ONOFF
 * flag picks either an icon at a stored or default height, or a coloured strip whose size and
 * position come from NOIC. The view is added to the window manager in onCreate and removed in
 * onDestroy, so it lives exactly as long as the service.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The edge handle over other apps, as IconAct's saved prefs set it: the custom_move icon at
 * ICON's y, or the lightorange strip with NOIC's width, height and y, at the right edge.
 */
public class Hadu extends Service {
    private WindowManager windowManager;
    private ImageView handle;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        // Not focusable, so key input stays with the app below; not touch-modal, so touches
        // outside the handle reach the windows behind.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With TOP and RIGHT gravity, y is measured down from the top and the view hugs the right
        // edge.
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        handle = new ImageView(this);
        if (getSharedPreferences(IconAct.ONOFF, MODE_PRIVATE).getBoolean("bool", true)) {
            SharedPreferences icon = getSharedPreferences(IconAct.ICON, MODE_PRIVATE);
            // The stored y is used only when ICON's status flag is true; otherwise the icon sits
            // at a quarter of the screen height.
            params.y = icon.getBoolean("status", false) ? icon.getInt("y", height / 4) : height / 4;
            handle.setImageResource(R.drawable.custom_move);
        } else {
            SharedPreferences strip = getSharedPreferences(IconAct.NOIC, MODE_PRIVATE);
            params.y = strip.getInt("y", height / 2);
            params.width = strip.getInt("width", metrics.widthPixels / 8);
            params.height = strip.getInt("height", height);
            handle.setBackgroundColor(getResources().getColor(R.color.lightorange));
        }
        handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A service has no task of its own, so the activity needs NEW_TASK; the extra
                // reopens the source last saved by Controls.playSong, or 0 when none was saved.
                startActivity(new Intent(Hadu.this, SOngAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("int", getSharedPreferences(SOngAct.NOTI, MODE_PRIVATE).getInt("status", 0)));
            }
        });
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(handle, params);
    }

    @Override
    public void onDestroy() {
        windowManager.removeView(handle);
        super.onDestroy();
    }
}
