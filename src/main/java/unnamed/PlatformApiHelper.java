/*
 * Static, stateless helpers that each forward one call to an Android platform API: camera2 output
 * configuration, media item duration, StaticLayout width bounds, and loudness codec registration.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.metrics.MediaItemInfo;
import android.text.StaticLayout;
import android.util.Size;

public final class PlatformApiHelper {
    public static OutputConfiguration createOutputConfiguration(int surfaceType,
            Size surfaceSize) {
        return new OutputConfiguration(surfaceType, surfaceSize);
    }

    public static void setDurationMillis(MediaItemInfo.Builder builder,
            long durationMillis) {
        builder.setDurationMillis(durationMillis);
    }

    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        // Always passes false, so the layout measures width by advance rather than glyph bounds.
        builder.setUseBoundsForWidth(false);
    }

    public static boolean addMediaCodec(LoudnessCodecController loudnessController,
            MediaCodec mediaCodec) {
        // Returns the controller's own boolean result unchanged.
        return loudnessController.addMediaCodec(mediaCodec);
    }
}
