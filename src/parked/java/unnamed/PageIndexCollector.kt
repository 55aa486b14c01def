/*
 * Observes the pager's current page as a snapshot-backed flow and reports each new value to a
 * callback.
 */
package unnamed

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Forwards each distinct page index of [pagerState] to [onPageChanged].
 */
class PageIndexCollector(
    private val pagerState: Qg0,
    private val onPageChanged: (Int) -> Unit,
) {
    /**
     * Does not return on its own, so it runs until its coroutine is cancelled.
     */
    suspend fun collect() {
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { index ->
                onPageChanged(index)
            }
    }
}
