/*
 * Wraps one preferences file holding a single first-launch flag. Because a missing key reads as
 * true, a fresh install reports a first launch until setFirstTimeLaunch(false) is stored. The one
 * editor made in the constructor is reused, and commit() writes synchronously.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private static final String IS_FIRST_TIME_LAUNCH = "FirstTimeLaunching";
    private static final String PREF_NAME = "fourhorsemen";
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    SharedPreferences pref;

    public PrefManager(Context context) {
        this._context = context;
        this.pref = this._context.getSharedPreferences(PREF_NAME, this.PRIVATE_MODE);
        this.editor = this.pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        this.editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        this.editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        return this.pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
