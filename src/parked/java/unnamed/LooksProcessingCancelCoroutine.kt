/*
 * Sets the view model's cancelled flag first, then emits ProcessingState.Cancelled through
 * _processingState.
 */
package unnamed

class LooksProcessingCancelCoroutine(private val viewModel: LooksFileProcessingViewModel) {
    suspend fun run() {
        viewModel.cancelled = true
        viewModel._processingState.emit(ProcessingState.Cancelled)
    }
}
