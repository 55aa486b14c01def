/*
 * Centres a selected tab in a lazy row: jump to its item, wait for a layout that shows it, then
 * scroll by its distance from the viewport centre.
 */
package unnamed

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

/**
 * Scrolls the tab row so that the selected tab ends up centred in the viewport
 */
class TabRowScrollEffect(
        val tabs: List<WatchboxTab>,
        val selectedTab: WatchboxTab,
        val scrollState: LazyListState,
        val layoutState: IntState,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val tabIndex = tabs.indexOf(selectedTab)
        // Returns early if the tab is missing from the list or layoutState is not yet positive.
        if (tabIndex < 0 || layoutState.intValue <= 0) {
            return
        }

        scrollState.scrollToItem(tabIndex)
        // Wait until the selected tab has been laid out
        val info = snapshotFlow { scrollState.layoutInfo }
                .first(TabVisibilityCheck(tabIndex))
        val tab = info.visibleItemsInfo.first { it.index == tabIndex }
        val center = (info.viewportEndOffset + info.viewportStartOffset) / 2f
        // Example: a viewport from 0 to 1000 has centre 500; a tab at offset 800 with size 100 has
        // its middle at 850, so the row scrolls 350 forward.
        val tabOffset = tab.size / 2f + tab.offset - center
        scrollState.scrollBy(tabOffset)
    }

    class TabVisibilityCheck(
            val targetIndex: Int,
    ) : suspend (LazyListLayoutInfo) -> Boolean {
        override suspend fun invoke(layoutInfo: LazyListLayoutInfo) =
                layoutInfo.visibleItemsInfo.any { it.index == targetIndex }
    }
}
