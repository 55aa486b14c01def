/*
 * Lazy row content that places a leading edge item, one item per list element and a trailing edge
 * item, so three elements give five row entries.
 */
package unnamed

import kotlin.Unit

class LazyRowContentLambda(
    val items: List<*>,
    val enabled: Boolean,
    val onClick: MutableState<*>,
    val selection: ItemSelection,
    val scrollState: ToolbarPopup,
    val contentPadding: SelectionListener,
    val onLongClick: MutableState<*>,
    val onBind: MutableState<*>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        LazyListScope.item(scope, null, null, RowEdgeContent.leading, 3)
        val itemsSize = items.size
        val contentTypes = ItemRow.ContentTypes(items)

        val itemContent = ItemRow.ItemContent(items, enabled, onClick, selection, scrollState, contentPadding, onLongClick, onBind)
        val composableOne = ComposableLambda(802480018, itemContent, true)
        // All itemsSize items share contentTypes and one ComposableLambda wrapping itemContent,
        // which receives the row's state and callbacks.
        scope.items(itemsSize, null, contentTypes, composableOne)
        LazyListScope.item(scope, null, null, RowEdgeContent.trailing, 3)
    }
}
