/*
 * Resolves a ViewTreeOwner inside composition, preferring a value provided through viewLocal over
 * a lookup from the current view.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView

object ViewCompositionHelper {

    /**
     * Defaults to null, so without a provider resolveViewHandle falls back to findViewTreeOwner.
     */
    val viewLocal = compositionLocalOf<ViewTreeOwner?> { null }

    @Composable
    fun resolveViewHandle(): ViewTreeOwner? {
        return viewLocal.current
            ?: findViewTreeOwner(LocalView.current)
    }
}
