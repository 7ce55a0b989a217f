/*
 * Shows a six-slider equalizer with virtualizer and bass-boost sliders, and applies them to the
 * audio session of SongService's player, or of a new idle MediaPlayer when that service is not
 * running. onCreate builds the three effects first and restores the on/off switch from the "eqon"
 * preferences. It then fills the preset spinner from EqualizerHandler and attaches the slider
 * listeners. Saved levels are restored only after that, so the listeners push them into the
 * effects. Every slider move is written to the "equilizer" preferences, which the next onCreate
 * reads back.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class EqualizerAct extends AppCompatActivity {
    private RippleView rippleView;
    private Toolbar toolbar;
    private VerticalSeekbar eq1,eq2,eq3,eq4,eq5,eq6;
    private Button flat;
    private SeekBar virseek;
    private SeekBar bbseek;
    private BassBoost bz;
    private Virtualizer vz;
    /**
     * Name of the preferences file holding slider levels under keys "1" to "6", "vi" and "bb",
     * plus the spinner "position" and the "status" flag.
     */
    public static final String EQUALIZER = "equilizer";
    /**
     * Name of the preferences file holding the switch state under key "on".
     */
    public static final String EQON = "eqon";
    private SwitchCompat switchCompat;
    private TextView textView;
    private MediaPlayer mp;
    private Equalizer eq;
    private EqualizerHandler db;
    private Spinner reverbSpinner;
    /**
     * Whitespace-stripped preset names kept beside the spinner entries: index 0 is Manual, index 1
     * is Flat, and each later index holds one table row.
     */
    private String[] names;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_equalizer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The save item opens a dialog with the six current slider positions and the number of
        // presets already stored.
        if (item.getItemId() == R.id.save) {
            db=new EqualizerHandler(this);
            CustomDialogPlayAddClassBulk dialog=new CustomDialogPlayAddClassBulk(EqualizerAct.this,eq1.getProgress(),eq2.getProgress(),eq3.getProgress(),eq4.getProgress(),eq5.getProgress(),eq6.getProgress(),db.getContactsCount());

                dialog.show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the spinner entries from the current rows of the presets table, running the same
     * steps onCreate runs and replacing the adapter.
     */
    public void change_spiner()
    {
        ArrayList<String> reverbPresets = new ArrayList<String>();

        reverbPresets.add("Manual");
        reverbPresets.add("Flat");
        db=new EqualizerHandler(this);

        Log.d("HERE",""+db.getContactsCount());

        // Two fixed entries plus one slot per row, so three stored presets give length 5, with the
        // presets at indices 2 to 4.
        names = new String[db.getContactsCount() + 2];
        names[0] = "Manual";
        names[1] = "Flat";
        int i=2;
        // getContact returns "" when no row has that id, so the log call always receives a
        // non-null string.
        String firstName=db.getContact(0);
        Log.d("NAME",firstName);


        if (db.getContactsCount() != 0) {
            List<String> presets = db.getAllContacts();

            for (String preset : presets) {
                // Only the stripped copy goes into names, while the spinner shows each string as
                // getAllContacts returned it.
                names[i++] = preset.replaceAll("\\s+", "");
                reverbPresets.add(preset);
            }

        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, reverbPresets);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        reverbSpinner.setAdapter(dataAdapter);

        // While this screen is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_equalizer);
        // When SongService runs, its player is reused so the effects attach to the audio actually
        // playing. Otherwise a fresh, unprepared MediaPlayer only supplies a session id.
        if(isMyServiceRunning(SongService.class))
             mp = SongService.getPlayer();
        else
        {
            mp=new MediaPlayer();
            Toast.makeText(this,"Play a song to notice the effect",Toast.LENGTH_LONG).show();
        }

        // Priority 0 and the player's session id bind each effect to that session. Creating an
        // effect does not enable it, so the effects stay off until the saved switch state or the
        // switch turns them on.
        eq = new Equalizer(0, mp.getAudioSessionId());
        vz = new Virtualizer(0, mp.getAudioSessionId());
         bz = new BassBoost(0, mp.getAudioSessionId());


        eq1=findViewById(R.id.eq1);
        eq2=findViewById(R.id.eq2);
        eq3=findViewById(R.id.eq3);
        eq4=findViewById(R.id.eq4);
        eq5=findViewById(R.id.eq5);
        eq6=findViewById(R.id.eq6);
        flat=findViewById(R.id.flat);

        // Setting all six sliders to 16 triggers each band listener, which writes 0 mB to its band
        // and saves 16.
        flat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                eq1.setProgress(16);
                eq2.setProgress(16);
                eq3.setProgress(16);
                eq4.setProgress(16);
                eq5.setProgress(16);
                eq6.setProgress(16);
            }
        });
        bbseek=findViewById(R.id.bbseek);
        virseek=findViewById(R.id.virseek);

        toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("Equalizer");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (toolbar != null) {
            // The toolbar's back arrow closes this screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }


        switchCompat=findViewById(R.id.sqitchmain) ;
        textView=findViewById(R.id.idd);

        // PREFS
        SharedPreferences prefs = getSharedPreferences(EQON, Context.MODE_PRIVATE);
         // This runs before the listener is attached, so a saved ON enables the effects here.
         boolean isOn = prefs.getBoolean("on", false);


        if (isOn)
        {
            switchCompat.setChecked(true);
            textView.setText("Edge Equalizer is turned ON");
            eq.setEnabled(true);
            vz.setEnabled(true);
            bz.setEnabled(true);
        }
        else
        {
            switchCompat.setChecked(false);
            textView.setText("Edge Equalizer is turned OFF");
        }

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each branch commits "on" synchronously before changing the effects. Turning the
                // switch off only disables the three effects and leaves the slider values and
                // stored levels as they are.
                if (isChecked)
                {
                    SharedPreferences onPrefs = getSharedPreferences(EQON, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = onPrefs.edit();
                    editor.putBoolean("on", true);
                    editor.commit();
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setText("Edge Equalizer is turned ON");
                    eq.setEnabled(true);
                    vz.setEnabled(true);
                    bz.setEnabled(true);
                }
                else
                {
                    SharedPreferences onPrefs = getSharedPreferences(EQON, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = onPrefs.edit();
                    editor.putBoolean("on", false);
                    editor.commit();
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setText("Edge Equalizer is turned OFF");
                    eq.setEnabled(false);
                    vz.setEnabled(false);
                    bz.setEnabled(false);
                }
            }
        });

        // The spinner is filled exactly as in change_spiner: Manual, Flat, then one entry per
        // stored preset.
        reverbSpinner = findViewById(R.id.reverb_spinner);

        ArrayList<String> reverbPresets = new ArrayList<String>();

        reverbPresets.add("Manual");
        reverbPresets.add("Flat");
        db=new EqualizerHandler(this);

        Log.d("HERE",""+db.getContactsCount());

        names = new String[db.getContactsCount() + 2];
        names[0] = "Manual";
        names[1] = "Flat";
        int i=2;
        String firstName=db.getContact(0);
        Log.d("NAME",firstName);


        if (db.getContactsCount() != 0) {
            List<String> presets = db.getAllContacts();

            for (String preset : presets) {
                names[i++] = preset.replaceAll("\\s+", "");
                reverbPresets.add(preset);
            }

        }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, reverbPresets);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        reverbSpinner.setAdapter(dataAdapter);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The same preferences object is read again at the end of onCreate to restore the slider
        // levels.
        SharedPreferences val = getSharedPreferences(EQUALIZER, Context.MODE_PRIVATE);

        // The saved position is reselected only when status is true. Every band listener writes
        // status false, so moving any band slider stops the position from being restored next
        // time.
        if(val.getBoolean("status",false))
        {
                // If the position is missing it defaults to 0, which is Manual.
                int spinnerValue = val.getInt("position", 0);
                reverbSpinner.setSelection(spinnerValue);
        }
        Log.d("HERE", "ERROR2");

        // Position 0 is "Manual", 1 is "Flat", the rest are saved presets
        reverbSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Child 0 is the view showing the current selection, and it is recoloured opaque
                // white in ARGB. The null check covers the case where that view is not laid out
                // yet.
                TextView selectedText = (TextView)parent.getChildAt(0);
                if (selectedText != null) {
                    selectedText.setTextColor(0xFFFFFFFF);
                }
                // The position is stored even for Manual, and this commit does not touch status.
                SharedPreferences.Editor editor = getSharedPreferences(EQUALIZER, Context.MODE_PRIVATE).edit();
                editor.putInt("position",position);
                editor.commit();

                // Manual (position 0) leaves the sliders where they are, so the user's own levels
                // stay in place.
                if(position!=0) {
                    if(position==1)
                    {
                        // Each setProgress runs that slider's listener, so every band gets 0 mB.
                        eq1.setProgress(16);
                        eq2.setProgress(16);
                        eq3.setProgress(16);
                        eq4.setProgress(16);
                        eq5.setProgress(16);
                        eq6.setProgress(16);
                    }
                    else
                    {
                        // The offset of two skips Manual and Flat, so spinner position 2 asks for
                        // index 0.
                        EqualizerStateHandler stateHandler = new EqualizerStateHandler(EqualizerAct.this);
                        EqualizerList preset = stateHandler.getContact(position - 2);
                        // These setProgress calls run the band listeners, which apply the levels
                        // and also write status false.
                        eq1.setProgress(preset.getO());
                        eq2.setProgress(preset.getT());
                        eq3.setProgress(preset.getTh());
                        eq4.setProgress(preset.getFo());
                        eq5.setProgress(preset.getFi());
                        eq6.setProgress(preset.getSi());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Android's virtualizer and bass-boost strengths range from 0 to 1000, so with this
        // maximum the progress passes straight through.
        virseek.setMax(1000);

        Log.d("HERE", "ERROR3");
        virseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress never exceeds 1000, so it fits in a short without change.
                vz.setStrength((short) progress);

                // Each step of a drag commits a new value synchronously, and the last committed
                // value is restored on the next launch.
                SharedPreferences.Editor val = getSharedPreferences(EQUALIZER, Context.MODE_PRIVATE).edit();
                val.putInt("vi",progress);
                val.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        // Same 0 to 1000 mapping as the virtualizer, stored under "bb".
        bbseek.setMax(1000);
        bbseek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                bz.setStrength((short) progress);

                SharedPreferences.Editor val = getSharedPreferences(EQUALIZER, Context.MODE_PRIVATE).edit();
                val.putInt("bb",progress);
                val.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        // Progress 16 is flat; each step away from it is 100 millibels, 0 is -1500
        eq1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // getBand takes a frequency in milliHertz, so 50000 is 50 Hz. It returns the index
                // of the device band whose range holds that frequency.
                short band = eq.getBand(50000);
                if(progress==16)
                {
                    eq.setBandLevel(band, (short)0);
                }
                else if(progress<16)
                {
                    // Progress 0 is handled on its own: the general formula would give -1600, but
                    // -1500 is written instead. Progress 4, for example, gives -(16-4)*100 = -1200
                    // mB.
                    if(progress==0)
                    {
                        eq.setBandLevel(band, (short)-1500);
                    }
                    else
                        eq.setBandLevel(band, (short)-((16-progress)*100));
                }
                else
                {
                    // Above the centre, progress 20 gives (20-16)*100 = 400 mB.
                    eq.setBandLevel(band, (short)((progress - 16)*100));
                }

                // Key "1" is read back at the end of onCreate, and clearing status stops the
                // spinner position from being restored.
                SharedPreferences.Editor val = getSharedPreferences(EQUALIZER, Context.MODE_PRIVATE).edit();
                val.putInt("1",progress);
                val.putBoolean("status", false);
                val.commit();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        eq2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 130000 mHz is 130 Hz, and the level mapping matches eq1. The value is saved
                // under "2".
                short band = eq.getBand(130000);
                if(progress==16)
                {
                    eq.setBandLevel(band, (short)0);
                }
                else if(progress<16)
                {
                    if(progress==0)
                    {
                        eq.setBandLevel(band, (short)-1500);
                    }
                    else
                        eq.setBandLevel(band, (short)-((16-progress)*100));
                }
                else
                {
                    eq.setBandLevel(band, (short)((progress - 16)*100));
                }

                SharedPreferences.Editor val = getSharedPreferences(EQUALIZER, Context.MODE_PRIVATE).edit();
                val.putInt("2",progress);
                val.putBoolean("status", false);
                val.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        eq3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 320000 mHz is 320 Hz, and the value is saved under "3".
                short band = eq.getBand(320000);
                if(progress==16)
                {
                    eq.setBandLevel(band, (short)0);
                }
                else if(progress<16)
                {
                    if(progress==0)
                    {
                        eq.setBandLevel(band, (short)-1500);
                    }
                    else
                        eq.setBandLevel(band, (short)-((16-progress)*100));
                }
                else
                {
                    eq.setBandLevel(band, (short)((progress - 16)*100));
                }

                SharedPreferences.Editor val = getSharedPreferences(EQUALIZER, Context.MODE_PRIVATE).edit();
                val.putInt("3",progress);
                val.putBoolean("status", false);
                val.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        eq4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 800000 mHz is 800 Hz, and the value is saved under "4".
                short band = eq.getBand(800000);
                if(progress==16) {
                    eq.setBandLevel(band, (short) 0);
                }

                else if(progress<16)
                {
                    if(progress==0)
                    {
                        eq.setBandLevel(band, (short)-1500);
                    }
                    else
                        eq.setBandLevel(band, (short)-((16-progress)*100));
                }
                else
                {
                    eq.setBandLevel(band, (short)((progress - 16)*100));
                }

                SharedPreferences.Editor val = getSharedPreferences(EQUALIZER, Context.MODE_PRIVATE).edit();
                val.putInt("4",progress);
                val.putBoolean("status", false);
                val.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        eq5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 2000000 mHz is 2 kHz, and the value is saved under "5".
                short band = eq.getBand(2000000);
                if(progress==16)
                {
                    eq.setBandLevel(band, (short)0);
                }
                else if(progress<16)
                {
                    if(progress==0)
                    {
                        eq.setBandLevel(band, (short)-1500);
                    }
                    else
                        eq.setBandLevel(band, (short)-((16-progress)*100));
                }
                else
                {
                    eq.setBandLevel(band, (short)((progress - 16)*100));
                }
                SharedPreferences.Editor val = getSharedPreferences(EQUALIZER, Context.MODE_PRIVATE).edit();
                val.putInt("5",progress);
                val.putBoolean("status", false);
                val.commit();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        eq6.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 5000000 mHz is 5 kHz, and the value is saved under "6".
                short band = eq.getBand(5000000);
                if(progress==16)
                {
                    eq.setBandLevel(band, (short)0);
                }
                else if(progress<16)
                {
                    if(progress==0)
                    {
                        eq.setBandLevel(band, (short)-1500);
                    }
                    else
                        eq.setBandLevel(band, (short)-((16-progress)*100));
                }
                else
                {
                    eq.setBandLevel(band, (short)((progress - 16)*100));
                }
                SharedPreferences.Editor val = getSharedPreferences(EQUALIZER, Context.MODE_PRIVATE).edit();
                val.putInt("6",progress);
                val.putBoolean("status", false);
                val.commit();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // These calls run after the listeners are attached, so a saved level that differs from the
        // layout's also reaches the effects. Default 16 is flat, and default 0 for the last two
        // means no effect.
        eq1.setProgress(val.getInt("1", 16));
        eq2.setProgress(val.getInt("2", 16));
        eq3.setProgress(val.getInt("3", 16));
        eq4.setProgress(val.getInt("4", 16));
        eq5.setProgress(val.getInt("5", 16));
        eq6.setProgress(val.getInt("6", 16));
        virseek.setProgress(val.getInt("vi",0));
        bbseek.setProgress(val.getInt("bb",0));
        Log.d("HERE", "ERROR6");




    }

    @Override
    protected void onDestroy() {
        // Releases the placeholder player made when no song played.
        if (mp != SongService.getPlayer()) mp.release();
        super.onDestroy();
    }

    /**
     * Compares the fully qualified class name with every service ActivityManager reports.
     * Integer.MAX_VALUE places no limit on the length of that list.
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
