/*
 * Forwards the offload delay and padding frame counts unchanged to the given AudioTrack's own
 * setter.
 */
package unnamed;

import android.media.AudioTrack;

public final class AudioTrackCompat {
    public static void setOffloadDelayPadding(AudioTrack audioTrack, int delayInFrames, int paddingInFrames) {
        audioTrack.setOffloadDelayPadding(delayInFrames, paddingInFrames);
    }
}
