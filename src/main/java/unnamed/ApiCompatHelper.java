/*
 * Forwards two single settings to Android platform objects, scroll bounds onto a
 * ScrollCaptureTarget and a stream source onto a PlaybackMetrics builder, with no checks of its
 * own.
 */
package unnamed;

import android.graphics.Rect;
import android.media.metrics.PlaybackMetrics;
import android.view.ScrollCaptureTarget;

public final class ApiCompatHelper {
    public static void applyScrollBounds(ScrollCaptureTarget scrollCaptureTarget, Rect scrollBounds) {
        scrollCaptureTarget.setScrollBounds(scrollBounds);
    }

    public static void applyStreamSource(PlaybackMetrics.Builder builder, int streamSource) {
        builder.setStreamSource(streamSource);
    }
}
