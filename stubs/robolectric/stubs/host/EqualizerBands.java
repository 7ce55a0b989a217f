// Host stand-in: Robolectric's Equalizer has no frequency bands; this gives it the five of a phone's software equalizer.
package stubs.host;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

@Implements(Equalizer.class)
public class EqualizerBands extends ShadowEqualizer {
    // Upper edges of bands 0 to 3; band 4 reaches 20 kHz.
    private static final int[] UPPER_MILLIHERTZ = {120000, 460000, 1800000, 7000000};

    @Implementation
    protected short getBand(int frequency) {
        short band = 0;
        while (band < UPPER_MILLIHERTZ.length && frequency > UPPER_MILLIHERTZ[band]) {
            band++;
        }
        return band;
    }
}
