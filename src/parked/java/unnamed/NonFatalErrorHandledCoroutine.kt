/*
 * Clears the feed's non-fatal error by re-emitting the current ui state with nonFatalFeedError set
 * to null. Nothing is emitted when there is no current state.
 */
package unnamed

class NonFatalErrorHandledCoroutine(
    private val viewModel: LooksMainFeedViewModel
) {

    suspend fun invoke() {
        val currentState = FlowValueUtils.currentValue(viewModel.uiState) as FeedUiState?
        currentState?.let {
            viewModel.uiState.emit(
                it.copy(
                    nonFatalFeedError = null
                )
            )
        }
    }

}
