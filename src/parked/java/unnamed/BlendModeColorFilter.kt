/*
 * Wraps a platform ColorFilter built once from a Compose color and a blend mode int, and compares
 * instances by those two values. On API 29 and up the mode goes through
 * BlendModeUtils.toAndroidBlendMode into a blend-mode filter; below that it is mapped to a
 * PorterDuff mode.
 */
package unnamed

import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** ColorFilter that simply blends with the given [color] using the given [blendMode]. */
class BlendModeColorFilter(
    val color: Color,
    val blendMode: Int
) : ColorFilterStub(nativeCreateBlendModeFilter(color, blendMode)) {

    companion object {
        private fun nativeCreateBlendModeFilter(color: Color, blendMode: Int): ColorFilter {
            // The SDK level is read when each filter is constructed, so a given device always
            // takes the same branch.
            return if (Build.VERSION.SDK_INT >= 29) {
                Api29Availability.check()
                Api29Implementation.createBlendModeFilter(
                    color.toArgb(),
                    BlendModeUtils.toAndroidBlendMode(blendMode)
                )
            } else {
                // Pre-29 devices lack the blend-mode filter, so the older PorterDuff filter is
                // used and its deprecation warning is silenced.
                @Suppress("DEPRECATION")
                PorterDuffColorFilter(
                    color.toArgb(),
                    BlendModeUtils.toPorterDuffMode(blendMode)
                )
            }
        }
    }

    /**
     * Equality and hashing use only color and blendMode, never the wrapped platform filter, so two
     * filters built from the same pair compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlendModeColorFilter) return false
        if (this.color != other.color) return false
        if (this.blendMode != other.blendMode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + blendMode.hashCode()
        return result
    }

    /**
     * The mode is shown through ComposeUtils.blendModeName rather than as a raw int.
     */
    override fun toString(): String = "BlendModeColorFilter(" +
        "color=$color, " +
        "blendMode=${ComposeUtils.blendModeName(blendMode)})"
}
