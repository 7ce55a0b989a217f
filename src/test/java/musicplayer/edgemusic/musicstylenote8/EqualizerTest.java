/*
 * Drives the equalizer screen under Robolectric and checks that its sliders, bass-boost bar and
 * switch reach the real audio effects. It also checks that those values survive into a freshly
 * built activity, and that named presets land in both preset stores and in the spinner. Effect
 * levels are read through the activity's private "eq" field, so each assertion checks the effect
 * itself and not only the slider. In the spinner, position 1 resets every band to 16 and positions
 * from 2 onward are saved presets.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EqualizerTest extends AppTest {

    private EqualizerAct open() {
        return Robolectric.buildActivity(EqualizerAct.class).setup().get();
    }

    /**
     * Finds the band that contains a frequency given in milliHertz and returns that band's level
     * in millibels; for example, 50000 is 50 Hz, the band that eq1 moves.
     */
    private static short level(EqualizerAct act, int milliHertz) {
        Equalizer eq = ReflectionHelpers.getField(act, "eq");
        return eq.getBandLevel(eq.getBand(milliHertz));
    }

    private static VerticalSeekbar band(EqualizerAct act, int id) {
        return act.findViewById(id);
    }

    /**
     * Goes through the real save menu item and dialog, so the name gets the same handling as one a
     * user types.
     */
    private static void savePreset(EqualizerAct act, String name) {
        shadowOf(act).clickMenuItem(R.id.save);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        dialog.findViewById(R.id.save).performClick();
    }

    @Test
    public void slidersActOnThePlayersEffectsAndComeBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The service is started and pumped before the activity is built, so the activity must
        // pick up that service's player and show no hint toast.
        app.startService(new Intent(app, SongService.class));
        pump();
        ActivityController<EqualizerAct> controller = Robolectric.buildActivity(EqualizerAct.class).setup();
        EqualizerAct act = controller.get();
        assertNull(ShadowToast.getLatestToast());
        Equalizer eq = ReflectionHelpers.getField(act, "eq");
        assertTrue(ReflectionHelpers.getField(act, "mp") == SongService.getPlayer());
        band(act, R.id.eq1).setProgress(20);
        ((SeekBar) act.findViewById(R.id.bbseek)).setProgress(700);
        ((android.support.v7.widget.SwitchCompat) act.findViewById(R.id.sqitchmain)).setChecked(true);
        // Progress 20 maps to (20 - 16) * 100 = 400 millibels.
        assertEquals(400, level(act, 50000));
        assertEquals(700, ((BassBoost) ReflectionHelpers.getField(act, "bz")).getRoundedStrength());
        assertTrue(eq.getEnabled());
        // Flat puts every band back to progress 16, which is 0 millibels, so eq1 is expected at 16
        // after reopening.
        act.findViewById(R.id.flat).performClick();
        assertEquals(0, level(act, 50000));
        band(act, R.id.eq6).setProgress(3);
        // The first activity is torn down fully before a second one is built, so the values read
        // below can only come from saved state.
        controller.pause().stop().destroy();
        act = open();
        assertEquals(16, band(act, R.id.eq1).getProgress());
        assertEquals(3, band(act, R.id.eq6).getProgress());
        assertEquals(700, ((SeekBar) act.findViewById(R.id.bbseek)).getProgress());
        assertTrue(((android.support.v7.widget.SwitchCompat) act.findViewById(R.id.sqitchmain)).isChecked());
        // The saved state reaches the new effects too.
        assertEquals(700, ((BassBoost) ReflectionHelpers.getField(act, "bz")).getRoundedStrength());
        // eq6 at progress 3 gives (3 - 16) * 100 = -1300 millibels at 5 kHz.
        assertEquals(-1300, level(act, 5000000));
        assertTrue(((Equalizer) ReflectionHelpers.getField(act, "eq")).getEnabled());
    }

    @Test
    public void withoutPlaybackAFreshPlayerIsUsedWithAHint() {
        // No service was started here, so the activity uses its own player and shows this hint.
        open();
        assertEquals("Play a song to notice the effect", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPresetIsListedAtOnceAndSetsTheSliders() {
        EqualizerAct act = open();
        band(act, R.id.eq1).setProgress(0);
        band(act, R.id.eq2).setProgress(31);
        savePreset(act, "My Rock");
        Spinner spinner = act.findViewById(R.id.reverb_spinner);
        assertEquals(3, spinner.getCount());
        // The name is stored with its space removed, at position 2 after the two fixed entries.
        assertEquals("MyRock", spinner.getItemAtPosition(2));
        act.findViewById(R.id.flat).performClick();
        // A second activity is opened so the list is read back from storage and not from the first
        // screen's adapter.
        act = open();
        spinner = act.findViewById(R.id.reverb_spinner);
        spinner.setSelection(2);
        // Selection callbacks run through the main looper, so it is idled before the sliders are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, band(act, R.id.eq1).getProgress());
        assertEquals(31, band(act, R.id.eq2).getProgress());
        // eq3 was never moved, so the preset holds the flat value 16 for it.
        assertEquals(16, band(act, R.id.eq3).getProgress());
    }

    @Test
    public void renamingAPresetRenamesItsRowInBothStores() {
        EqualizerAct act = open();
        savePreset(act, "Low");
        savePreset(act, "High");
        // updateContact returns the number of rows changed; in EqualizerHandler the first argument
        // becomes the listed name, while in EqualizerStateHandler the second argument becomes
        // name2.
        assertEquals(1, new EqualizerHandler(act).updateContact("Deep", "Deep Bass", 0));
        assertEquals("[Deep, High]", new EqualizerHandler(act).getAllContacts().toString());
        assertEquals(1, new EqualizerStateHandler(act).updateContact("Deep", "Deep Bass", 0));
        assertEquals("Deep Bass", new EqualizerStateHandler(act).getContact(0).getName2());
        assertEquals("High", new EqualizerStateHandler(act).getContact(1).getName2());
    }

    @Test
    public void emptyNameSavesNothing() {
        EqualizerAct act = open();
        // A name made only of spaces must leave both stores empty.
        savePreset(act, "  ");
        assertEquals(0, new EqualizerHandler(act).getContactsCount());
        assertEquals(0, new EqualizerStateHandler(act).getContactsCount());
    }

    @Test
    public void bandsMapSixteenToFlatInStepsOfAHundred() {
        EqualizerAct act = open();
        // Each progress maps to (progress - 16) * 100, held within ±1500: 0 gives -1600, held at
        // -1500; 10 gives -600; and 31 gives 1500.
        int[] progress = {0, 16, 1, 10, 20, 31};
        int[] millibels = {-1500, 0, -1500, -600, 400, 1500};
        for (int i = 0; i < progress.length; i++) {
            // 320000 milliHertz is 320 Hz, the band that eq3 moves.
            band(act, R.id.eq3).setProgress(progress[i]);
            assertEquals(millibels[i], level(act, 320000));
        }
    }

    @Test
    public void presetAtSpinnerPositionIsTheOneSavedPositionMinusTwoth() {
        EqualizerAct act = open();
        band(act, R.id.eq4).setProgress(5);
        savePreset(act, "Low");
        band(act, R.id.eq4).setProgress(27);
        savePreset(act, "High");
        Spinner spinner = act.findViewById(R.id.reverb_spinner);
        // Position 2 holds the first saved preset and position 3 the second, so the preset index
        // is the spinner position minus two.
        spinner.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(5, band(act, R.id.eq4).getProgress());
        spinner.setSelection(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(27, band(act, R.id.eq4).getProgress());
        // Position 1 sets every band flat and also stores status false; the check reads it with a
        // default of true, so a missing key fails the test.
        spinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(16, band(act, R.id.eq4).getProgress());
        assertFalse(act.getSharedPreferences(EqualizerAct.EQUALIZER, 0).getBoolean("status", true));
    }
}
