/*
 * Dialog that shows a song's title, artist, duration, composer and album as text, along with its
 * cover bitmap, filling its layout in onCreate from values captured by the constructor.
 */
package musicplayer.edgemusic.musicstylenote8;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * "About song": title, artist, length, composer, album and art.
 */
public class CustomDialogClass extends Dialog {
    private final String[] texts;
    private final Bitmap art;

    public CustomDialogClass(Context context, String title, String artist, String duration, String composer,
                             String album, Bitmap art) {
        super(context);
        // Kept in the same order as the view ids in onCreate, which pairs them by index.
        this.texts = new String[]{title, artist, duration, composer, album};
        this.art = art;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_about);
        int[] ids = {R.id.title, R.id.artist, R.id.duration, R.id.composer, R.id.album};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) findViewById(ids[i])).setText(texts[i]);
        }
        ((ImageView) findViewById(R.id.art)).setImageBitmap(art);
    }
}
