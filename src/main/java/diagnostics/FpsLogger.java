package diagnostics;

import android.util.Log;

/**
 * Logs the face engine's measured frame rate once the watch's debug screen turns it on.
 */
public class FpsLogger {

    /** The shared logger; null until the debug screen first turns logging on. */
    public static FpsLogger instance;

    public volatile boolean enabled;

    /** Logs [frameRate] when a logger exists and is enabled. */
    public static void log(float frameRate) {
        FpsLogger logger = instance;
        if (logger != null && logger.enabled) {
            Log.d("FpsLogger", "fps: " + frameRate);
        }
    }
}
