/*
 * Fetches the watchface for a destination and stores it, with a caption built from it, in the view
 * model state.
 */
package unnamed

internal class SharingOpenAction (
    val viewModel: SharingViewModel,
    val recordDestination: EventEmitter,
    val sessionId: Long,
) {
    suspend fun run() {
        val result = viewModel.getWatchface.execute(recordDestination.id)

        // A result with no watchface ends the run and leaves the state unchanged.
        val watchface = result.value ?: return

        val currentState = viewModel.stateHolder.value

        // only update the state of the current session while it is not loading
        if (currentState.sessionId != sessionId || currentState.isLoading) {
            return
        }

        // Only recordDestination changes; every other field keeps the value read into currentState
        // above.
        viewModel.stateHolder.value = currentState.copy(
            recordDestination =
                recordDestination
                    .copy(
                        watchface = watchface,
                        shareCaption = ShareCaptionBuilder.buildCaption(watchface)
                    )
        )
    }
}
