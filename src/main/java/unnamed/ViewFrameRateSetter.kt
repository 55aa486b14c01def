/*
 * Sets a view's requested frame rate by assigning View.requestedFrameRate directly.
 */
package unnamed

import android.view.View

object ViewFrameRateSetter {
    fun setFrameRate(
        view: View,
        frameRate: Float,
    ) {
        view.requestedFrameRate = frameRate
    }
}
