/*
 * Pinch listener that forwards each usable scale step and the gesture's focus point to the owner's
 * j handler. It always accepts a gesture's start and does nothing at its end.
 */
package unnamed;

import android.view.ScaleGestureDetector;

public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final v90 owner;

    public ScaleListener(v90 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // Returning false tells ScaleGestureDetector the event was not handled, so it keeps
        // accumulating movement rather than taking a NaN or infinite factor.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        // A negative factor is not forwarded but is still reported as handled.
        if (scaleFactor >= 0.0f) {
            this.owner.j.a(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
        }
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }
}
