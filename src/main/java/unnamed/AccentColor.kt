package unnamed

import androidx.compose.ui.graphics.Color
import androidx.core.graphics.ColorUtils

/** A storefront or section accent colour as 0-255 channels (opaque unless a is given). */
data class AccentColor(val r: Int, val g: Int, val b: Int, val a: Int = 255)

object AccentColorUtils {
    /**
     * The accent darkened for the store chrome and the selected storefront chip: 18% black mixed
     * in, so each channel scales by 0.82 (200 becomes about 164); the result is opaque.
     */
    fun darkenColor(color: AccentColor): Color = Color(
        ColorUtils.blendARGB(android.graphics.Color.rgb(color.r, color.g, color.b), android.graphics.Color.BLACK, 0.18f)
    )
}
