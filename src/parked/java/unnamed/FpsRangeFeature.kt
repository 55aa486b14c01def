/*
 * Capture feature of kind FPS_RANGE, fixed at 60 to 60 fps, with a shared default range of 30 to
 * 30.
 */
package unnamed

import android.util.Range

class FpsRangeFeature : CaptureFeature() {
    val minFps = 60
    val maxFps = 60

    override fun getType() = CaptureKind.FPS_RANGE

    override fun toString() = "FpsRangeFeature(minFps=$minFps, maxFps=$maxFps)"

    companion object {
        @JvmField
        val DEFAULT_FPS_RANGE = Range(30, 30)
    }
}
