/*
 * On every emission, ignoring the emitted value, scrolls the list just enough to show the bottom
 * of the visible item keyed "editor".
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class EditorScrollCollector(private val scrollState: StorefrontRepository) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val layoutInfo = scrollState.layoutInfo()
        // Nothing happens when the editor item is not among the visible items.
        val editorItem = layoutInfo.visibleItemsInfo().firstOrNull { it.key == "editor" } ?: return
        val itemBottom = editorItem.offset() + editorItem.size()
        val viewportBottom = layoutInfo.viewportEndOffset()
        // For offset 900, size 300 and viewport end 1,000, overflow is 200. An editor already
        // fully in view gives zero or less.
        val overflow = itemBottom - viewportBottom
        // Scroll just far enough to bring the editor's bottom edge into view.
        if (overflow > 0) {
            ListScrolling.scrollBy(scrollState, overflow)
        }
    }
}
