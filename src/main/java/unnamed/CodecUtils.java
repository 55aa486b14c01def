package unnamed;

import android.media.MediaCodec;

/**
 * Util to detach the output surface from a codec.
 */
public final class CodecUtils {
    /**
     * Forwards straight to MediaCodec. Any exception it throws reaches the caller unchanged.
     */
    public static void detachSurface(MediaCodec codec) {
        codec.detachOutputSurface();
    }
}
