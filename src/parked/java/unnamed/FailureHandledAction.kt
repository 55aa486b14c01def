/*
 * Sends a FailureHandled state through the view model's error event sink.
 */
package unnamed

class FailureHandledAction(private val viewModel: LooksFileProcessingViewModel) {
    suspend fun execute() {
        viewModel.errorEventSink.send(FileProcessingState.FailureHandled)
    }
}
