/*
 * Passes the given int unchanged to the builder's setAllowedCapturePolicy.
 */
package unnamed;

import android.media.AudioAttributes;

public final class AudioAttributesHelper {

    public static void setCapturePolicy(AudioAttributes.Builder builder, int i) {
        builder.setAllowedCapturePolicy(i);
    }
}
