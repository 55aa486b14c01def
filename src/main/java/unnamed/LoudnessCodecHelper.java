/*
 * Detaches a media codec from a loudness codec controller by passing it straight to the
 * controller's removeMediaCodec.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;

public final class LoudnessCodecHelper {
    public static void removeCodec(LoudnessCodecController loudnessCodecController, MediaCodec mediaCodec) {
        loudnessCodecController.removeMediaCodec(mediaCodec);
    }
}
