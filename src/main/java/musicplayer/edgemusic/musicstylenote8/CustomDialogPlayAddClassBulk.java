/*
 * Dialog that asks for a preset name and stores the six band values plus the count under it, then
 * refreshes the equalizer screen's spinner. The constructor must receive an EqualizerAct, since
 * the save handler casts the context to that type.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Asks a preset name and saves the six band values under it, with id count.
 */
public class CustomDialogPlayAddClassBulk extends Dialog {
    private final int[] bands;
    private final int count;
    private final Context context;

    public CustomDialogPlayAddClassBulk(Context context, int o, int t, int th, int fo, int fi, int si, int count) {
        super(context);
        // The order o, t, th, fo, fi, si is the order in which the values reach EqualizerList.
        this.bands = new int[]{o, t, th, fo, fi, si};
        this.count = count;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_preset);
        final EditText name = findViewById(R.id.name);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String preset = name.getText().toString().trim();
                // A blank or whitespace-only name is ignored and the dialog stays open.
                if (preset.isEmpty()) {
                    return;
                }
                // The name goes to EqualizerHandler and the full entry to EqualizerStateHandler
                // before the spinner is refreshed, so the new preset is stored by then.
                new EqualizerHandler(getContext()).addContact(preset);
                new EqualizerStateHandler(getContext()).addContact(new EqualizerList(preset, bands[0], bands[1],
                        bands[2], bands[3], bands[4], bands[5], preset, count));
                ((EqualizerAct) context).change_spiner();
                dismiss();
            }
        });
    }
}
