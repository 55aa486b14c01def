/*
 * Wraps a composable lambda so that invoking the object draws that content inside a Box pinned to
 * the top-start corner.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

class ContentLambda4(
    val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
