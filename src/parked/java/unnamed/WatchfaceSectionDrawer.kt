/*
 * Composable that draws a watchface background inside a top-start Box, passing it the given
 * modifier aligned to center and a color that defaults to the complication background resource.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

object WatchfaceSectionDrawer {
    @JvmStatic
    @Composable
    fun drawSection(modifier: Modifier2 = ModifierCompanion, color: Long = colorResource(R.color.watchface_complication_background)) {
        Box(
            modifier = ModifierCompanion,
            contentAlignment = Alignment.TopStart
        ) { WatchfaceBackground.draw(ModifierFactory.apply(modifier, Alignment.Center), color) }
    }
}
