/*
 * Factory that creates a new path-measure-based progress tracker on each call.
 */
package unnamed

import android.graphics.PathMeasure

object PathMeasureProvider : Function0<ProgressTracker> {
    override fun invoke(): ProgressTracker {
        return PathMeasureTracker(PathMeasure())
    }
}
