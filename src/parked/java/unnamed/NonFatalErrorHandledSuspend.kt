/*
 * Clears nonFatalError only when the latest state is Loaded; otherwise nothing is emitted.
 */
package unnamed

suspend fun LooksDetailViewModel.nonFatalErrorHandledSuspend() {
    (eventFlow.latestValue() as? LooksDetailState.Loaded)?.let { state ->
        eventFlow.emit(state.copy(nonFatalError = null))
    }
}
