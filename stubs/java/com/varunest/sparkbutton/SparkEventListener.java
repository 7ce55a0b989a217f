// Stand-in for the SparkButton library (not served by any registry here): the button's state callback.
package com.varunest.sparkbutton;

import android.widget.ImageView;

public interface SparkEventListener {
    void onEvent(ImageView button, boolean buttonState);
}
