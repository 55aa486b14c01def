/*
 * Two unrelated static pass-throughs: one returns the Surface a scroll-capture session draws into,
 * the other sets a track-change event builder's state to the literal value 1.
 */
package unnamed;

import android.media.metrics.TrackChangeEvent;
import android.view.ScrollCaptureSession;
import android.view.Surface;

public final class ScrollCaptureHelper {

        public static Surface getCaptureSurface(ScrollCaptureSession session) {
            return session.getSurface();
        }

        public static void setTrackStateActive(TrackChangeEvent.Builder builder) {
            builder.setTrackState(1);
        }
}
