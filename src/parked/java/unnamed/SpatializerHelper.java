/*
 * Registers a spatializer state listener whose callbacks run through the given executor.
 */
package unnamed;

import android.media.Spatializer;

/**
 * Registers a spatializer state listener.
 */
public final class SpatializerHelper {
    public static void addSpatializerListener(
        Spatializer spatializer, CallbackExecutor executor, AudioTrackSelector.SpatializerWrapper.StateListener listener) {
        spatializer.addOnSpatializerStateChangedListener(executor, listener);
    }
}
