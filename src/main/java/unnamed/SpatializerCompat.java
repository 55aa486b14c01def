/*
 * Static wrapper that reads the immersive audio level a Spatializer reports.
 */
package unnamed;

import android.media.Spatializer;

public final class SpatializerCompat {
    public static int getImmersiveAudioLevel(Spatializer spatializer) {
        return spatializer.getImmersiveAudioLevel();
    }
}
