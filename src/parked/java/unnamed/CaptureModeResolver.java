/*
 * Picks a count from the capture mode: video capture gives 1 when QuirkRegistry holds a
 * PreviewUnderExposureQuirk and 3 otherwise, image capture gives 5 only when effectMask is 2, and
 * every other mode gives 1.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.PreviewUnderExposureQuirk;

public final class CaptureModeResolver {

    public static int getMaxBuffers(androidx.camera.core.impl.A.b captureMode, int effectMask) {
        switch (captureMode) {
            case VIDEO_CAPTURE:
                if (QuirkRegistry.quirks.get(PreviewUnderExposureQuirk.class) != null) {
                    return 1;
                } else {
                    return 3;
                }
            case IMAGE_CAPTURE:
                return effectMask == 2 ? 5 : 1;
            default:
                return 1;
        }
    }
}
