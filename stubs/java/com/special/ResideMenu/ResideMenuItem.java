// Stand-in for the ResideMenu library (not served by any registry here): one menu row, an icon and a title.
package com.special.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Clickable icon-and-title row; sizes use the density rounded to an integer, so density 1.5 gives
 * 2 pixels per dp.
 */
public class ResideMenuItem extends LinearLayout {
    public ResideMenuItem(Context context, int iconRes, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int dp = Math.round(getResources().getDisplayMetrics().density);
        setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(icon, new LayoutParams(32 * dp, 32 * dp));
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        text.setPadding(16 * dp, 0, 0, 0);
        addView(text);
    }
}
