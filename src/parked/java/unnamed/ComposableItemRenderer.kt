/*
 * Renders one lazy-list item by placing the supplied composable slot inside a Box, padded by the
 * given PaddingValues.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposableItemRenderer(
    private val modifier: PaddingValues,
    private val contentSlot: ComposableProvider
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Box(modifier = Modifier.padding(modifier)) {
            contentSlot()
        }
    }
}
