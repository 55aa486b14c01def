/*
 * Reads the view model's current UI state and, if there is one, emits a copy built by
 * copyWithDefaults back into the same state flow.
 */
package unnamed

class NonFatalErrorHandledCollector(
    private val viewModel: FeaturedStoreViewModel
) {
    suspend fun nonFatalErrorHandled() {
        val stateFlow = viewModel.uiState
        // Returns without emitting when there is no current value.
        val current = FlowValues.current(stateFlow) as FeaturedStoreViewModel.AiCreationState? ?: return
        stateFlow.emit(
            FeaturedStoreViewModel.AiCreationState.copyWithDefaults(
                current,
                null,
                null,
                null,
                0,
                null,
                null,
                0,
                false,
                28671
            )
        )
    }
}
