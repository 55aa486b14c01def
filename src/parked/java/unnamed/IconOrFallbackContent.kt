/*
 * Composable lambda that draws a spinner while isLoading is true, using ButtonDefaults size and
 * stroke in the given color. Otherwise it draws the fallback button in that color.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class IconOrFallbackContent(
    val color: Color,
    val onClick: ClickAction
) : @Composable (Boolean) -> Unit {
    @Composable
    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            LoadingSpinner(
                Colors.size(Modifier, ButtonDefaults.indicatorSize),
                color,
                ButtonDefaults.strokeWidth
            )
        } else {
            // Keyed on onClick, so one ClickCallback is reused across recompositions and rebuilt
            // only when onClick changes.
            val callback = remember(onClick) { ClickCallback(onClick) }
            ButtonDefaults.FallbackButton(callback, color)
        }
    }
}
