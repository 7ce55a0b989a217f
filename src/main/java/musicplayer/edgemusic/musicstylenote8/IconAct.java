/*
 * Settings screen for a floating overlay, shown over a preview of the device wallpaper. The switch
 * chooses the mode: checked, prepare adds a small draggable handle whose vertical position is
 * saved under ICON when released; unchecked, prepare2 adds a colored strip at the top right whose
 * height, width and vertical offset follow three seek bars and are saved under NOIC on every
 * change. The switch state is kept under ONOFF as "bool", and it decides which overlay
 * onBackPressed and onPause remove. If the Hadu service was running at launch, it is stopped while
 * this screen is open and started again when the screen closes.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class IconAct extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    public static final String MY_PREFS_NAME = "MyPrefsFile2323";
    public static final String ICON = "icon";
    public static final String NOIC = "noic";
    public static final String ONOFF = "onoff";
    private SeekBar seekBar;
    /**
     * Layout of whichever overlay is shown; prepare and prepare2 each replace it, and the seek bar
     * and touch listeners change its fields before calling updateViewLayout.
     */
    WindowManager.LayoutParams params;
    /**
     * A quarter of the screen width in pixels, used as the width bar's maximum, with half of it as
     * the default width: on a 1080-pixel-wide screen, 270 and 135.
     */
    private int quarterWidth;
    /**
     * sizeWindowManager carries the strip (imageView) and moveWindowManager the draggable handle
     * (imageView2); both are taken from WINDOW_SERVICE.
     */
    WindowManager sizeWindowManager, moveWindowManager;
    private ImageView imageView, imageView2;
    private RelativeLayout invi;
    private SwitchCompat switchCompat;
    private SeekBar widthBar;
    private SeekBar yBar;
    private ImageView wallpaper;
    private Toolbar toolbar;
    private SharedPreferences prefs;
    private TextView drag;
    /**
     * Whether Hadu was running when the screen opened, read on close to decide whether to restart
     * it.
     */
    private Boolean stat;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icon);
        prefs = getSharedPreferences(ONOFF, MODE_PRIVATE);
        toolbar = findViewById(R.id.toolbaricon);
        final Resources resources = getResources();
        toolbar.setNavigationIcon(resources.getDrawable(R.drawable.back));
        toolbar.setTitle("Icon Settings");
        // Recorded before the service is stopped, so the closing paths know to start it again.
        stat = isMyServiceRunning(Hadu.class);

        if (isMyServiceRunning(Hadu.class)) {
            stopService(new Intent(IconAct.this, Hadu.class));

        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        drag = findViewById(R.id.drag);
        invi = findViewById(R.id.invi);
        switchCompat = findViewById(R.id.sqitchmain);
        seekBar = findViewById(R.id.brightbar2);
        widthBar = findViewById(R.id.brightbar3);
        yBar = findViewById(R.id.brightbar4);
        if (switchCompat != null) {
            switchCompat.setOnCheckedChangeListener(this);
        }

        // The default of true selects the handle mode on first run. The listener is already
        // attached, so a state change here reaches onCheckedChanged, and the false branch also
        // calls prepare2 itself.
        if (prefs.getBoolean("bool", true)) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
            prepare2();
        }

        wallpaper = findViewById(R.id.wallpaper);

        // Shows the current wallpaper behind the settings so the overlay can be judged against it.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        wallpaper.setImageDrawable(wallpaperDrawable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The saved switch state picks the overlay to detach: true means the draggable handle,
        // false the strip.
        if (prefs.getBoolean("bool", false)) {
            if (imageView2 != null) {
                Log.d("back","sfdssdf");
                moveWindowManager.removeView(imageView2);
                // onPause follows and must not remove the view again
                imageView2 = null;
            }

        } else {
            if (imageView != null) {
                sizeWindowManager.removeView(imageView);
                imageView = null;
            }
        }

        // Hadu is restarted only if it was running when the screen opened.
        if (stat) {
            startService(new Intent(IconAct.this, Hadu.class));
        }
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also ends the screen: the current overlay is removed, Hadu is restarted if it
        // had been running, and finish is called, so leaving the app closes these settings.
        if (prefs.getBoolean("bool", false)) {
            if (imageView2 != null) {
                moveWindowManager.removeView(imageView2);
            }
        } else {
            if (imageView != null) {
                sizeWindowManager.removeView(imageView);
            }
        }

        if (stat) {
            startService(new Intent(IconAct.this, Hadu.class));
        }
        finish();

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Each toggle saves the new mode under ONOFF with commit, which writes synchronously,
        // before the overlays are swapped.
        SharedPreferences.Editor editor = getSharedPreferences(ONOFF, MODE_PRIVATE).edit();
        if (b) {
            Log.d("asasdasdasdasdasda", "asdasdasd");
            editor.putBoolean("bool", true);
            editor.commit();
            // The strip is removed before the handle is shown, so one overlay is on screen at a
            // time; the else branch does the reverse.
            if (imageView != null) {
                sizeWindowManager.removeView(imageView);
            }
            prepare();
        } else {
            editor.putBoolean("bool", false);
            editor.commit();
            if (imageView2 != null) {
                moveWindowManager.removeView(imageView2);
            }
            prepare2();
        }
    }


    /**
     * Builds the strip with TOP|RIGHT gravity, taking height, width and y from NOIC with defaults
     * of full screen height, an eighth of screen width and half screen height. On a 1080x1920
     * screen the defaults are a height of 1920, a width of 135 and a y of 960.
     */
    public void prepare2() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // TYPE_SYSTEM_ALERT draws the view above other apps. The flags keep it from taking key
        // focus and pass touches outside it to the windows behind, while still reporting those
        // outside touches.
        params = new
                WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        SharedPreferences sharedPreferences = getSharedPreferences(NOIC, Context.MODE_PRIVATE);
        quarterWidth = width / 4;
        int y = sharedPreferences.getInt("y", height / 2);
        int widthx = sharedPreferences.getInt("width", quarterWidth / 2);
        int heightx = sharedPreferences.getInt("height", height);
        Log.d(y + "", widthx + "   " + heightx);
        params.y = y;
        params.gravity = Gravity.TOP | Gravity.RIGHT;

        params.height = heightx;
        params.width = widthx;


        sizeWindowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        imageView = new ImageView(this);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        SharedPreferences prefs = getSharedPreferences(NOIC, MODE_PRIVATE);
        // invi holds the seek bars; it fades in while the drag hint fades out and is hidden.
        invi.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        drag.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
        drag.setVisibility(View.GONE);
        // Each bar's maximum matches its pixel range: full height for the height and y bars,
        // quarterWidth for width. Progress is restored from the same NOIC keys and defaults used
        // for params, so the bars start where the strip is.
        seekBar.setMax(height);
        seekBar.setProgress(prefs.getInt("height", height));
        yBar.setMax(height);
        yBar.setProgress(prefs.getInt("y", height / 2));
        widthBar.setMax(quarterWidth);
        widthBar.setProgress(prefs.getInt("width", quarterWidth / 2));


        imageView.setBackgroundColor(getResources().getColor(R.color.lightorange));


        sizeWindowManager.addView(imageView, params);


        invi.setVisibility(View.VISIBLE);


        // Listeners are attached only after progress is restored and the view is added, so
        // restoring values causes no updateViewLayout call or preference write.
        seekBar.setOnSeekBarChangeListener(this);
        widthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // The progress value is the width in pixels; every step is applied to the window
                // at once and committed to NOIC.
                params.width = i;
                sizeWindowManager.updateViewLayout(imageView, params);
                SharedPreferences.Editor editor = getSharedPreferences(NOIC, MODE_PRIVATE).edit();
                editor.putInt("width", params.width);
                editor.commit();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        yBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                params.y = i;
                // Gravity is set again so y stays measured from the top edge.
                params.gravity = Gravity.TOP | Gravity.RIGHT;

                sizeWindowManager.updateViewLayout(imageView, params);
                SharedPreferences.Editor editor = getSharedPreferences(NOIC, MODE_PRIVATE).edit();
                editor.putInt("y", params.y);
                editor.commit();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d("a", params.y + "    " + seekBar.getProgress());

            }
        });
    }


    /**
     * Builds the draggable handle: the seek bars are hidden, the drag hint is shown, and a
     * wrap-content image is placed at the top right. Its y is the saved ICON value once a drag has
     * been saved ("status" true), and a quarter of the screen height otherwise, for example 480 on
     * a 1920-pixel-high screen.
     */
    public void prepare() {
        invi.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
        invi.setVisibility(View.GONE);
        drag.setVisibility(View.VISIBLE);
        drag.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        params = new
                WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        SharedPreferences shref = getSharedPreferences(ICON, Context.MODE_PRIVATE);

        if (shref.getBoolean("status", false)) {
            params.y = shref.getInt("y", height / 4);
        } else {
            params.y = height / 4;
        }
        params.gravity = Gravity.TOP | Gravity.RIGHT;


        moveWindowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        imageView2 = new ImageView(this);
        imageView2.setLayoutParams(new ViewGroup.LayoutParams(50, 150));
        imageView2.setImageResource(R.drawable.custom_move);
        moveWindowManager.addView(imageView2, params);


        imageView2.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The handle moves vertically only: the change in raw Y since ACTION_DOWN is added
                // to the y held then, and x is pinned to 0. For example, down at y 480 with raw Y
                // 600, then a move to raw Y 700, gives y 580.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        //remember the initial position.
                        initialX = params.x;
                        initialY = params.y;


                        //get the touch location
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:


                        // The position is saved only when the finger lifts, together with status
                        // true, so prepare uses it next time.
                        SharedPreferences.Editor editor = getSharedPreferences(ICON, MODE_PRIVATE).edit();
                        editor.putInt("y", params.y);
                        editor.putBoolean("status", true);
                        editor.commit();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);
                        params.x = 0;

                        moveWindowManager.updateViewLayout(imageView2, params);
                        return true;
                }
                // Other actions, ACTION_CANCEL among them, are not consumed.
                return false;
            }
        });

    }


    /**
     * Listener for the height bar only: progress becomes the strip height in pixels and is
     * committed to NOIC on each change.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        params.height = i;


        sizeWindowManager.updateViewLayout(imageView, params);
        SharedPreferences.Editor editor = getSharedPreferences(NOIC, MODE_PRIVATE).edit();
        editor.putInt("height", params.height);
        editor.commit();


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Scans the running services that the system reports for one whose class name equals the given
     * class's name.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
