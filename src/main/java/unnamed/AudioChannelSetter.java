/*
 * Forwards an audio channel count unchanged to a media-metrics item builder.
 */
package unnamed;

import android.media.metrics.MediaItemInfo;

public final class AudioChannelSetter {
    public static void applyAudioChannelCount(MediaItemInfo.Builder builder, int i) {
        builder.setAudioChannelCount(i);
    }
}
