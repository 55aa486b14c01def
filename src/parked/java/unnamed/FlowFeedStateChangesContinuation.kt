/*
 * Combines the selected tab and filter flows and copies each new pair into the feed's current UI
 * state.
 */
package unnamed

import kotlinx.coroutines.flow.combine

internal suspend fun LooksMainFeedViewModel.flowFeedStateChanges() {
    val combinedFlow = combine(feedTabFlow.repository.selectedSourceFlow(), filterFlow.repository.selectedFilterFlow()) { tab, filter ->
        tab to filter
    }

    // currentTab is set even when uiState is still null, and in that case nothing is emitted.
    combinedFlow.collect { (tab, filter) ->
        currentTab = tab

        (FlowValueUtils.getValue(uiState) as LooksMainFeedUiState?)?.let { previousState ->
            val newState = previousState.copy(
                tab = tab,
                filter = filter
            )
            uiState.emit(newState)
        }
    }
}
