package unnamed

import androidx.compose.runtime.Composable

/**
 * Builds a list of items for a slot from a [content] composable.
 */
interface ComposableListBuilder : LayoutFactory {
    /**
     * Returns the MeasureScope2 entries built from content for the given item.
     */
    fun renderItems(item: Any?, content: @Composable () -> Unit): List<MeasureScope2>
}
