package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

/**
 * Places [content] in a [Box] with the default alignment.
 */
class ComposableWrapper(
    private val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke() {
        // Box aligns to the top start by default, and several children overlap.
        Box {
            content()
        }
    }

}
