/*
 * Supplies one fixed set of draw cache parameters, density and font scale of 1 with left-to-right
 * layout, shared as a singleton.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

object UnboundedDensity : DrawCacheParams {
    override val density: Density = Density(1f, 1f)
    override val layoutDirection: LayoutDirection = LayoutDirection.Ltr

    // Packed unspecified size (NaN, NaN)
    override val size: Long
        get() = 0x7FC000007FC00000L
}
