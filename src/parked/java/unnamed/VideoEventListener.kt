/*
 * Dispatches camera video events: a Finalize with a nonzero errorCode launches error handling, and
 * a zero code launches finalization; Status events are ignored.
 */
package unnamed

class VideoEventListener(
    val viewModel: CameraCaptureViewModel
) : EventConsumer<VideoEvent> {
    override fun accept(videoEvent: VideoEvent) {
        when (videoEvent) {
            is VideoEvent.Finalize -> {
                // Both branches launch in viewModelScope, so accept returns before either handler
                // runs.
                if (videoEvent.errorCode != 0) {
                    viewModel.viewModelScope.launch { viewModel.handleRecordingError(videoEvent) }
                    return
                }
                viewModel.viewModelScope.launch { viewModel.finalizeVideoCapture(videoEvent) }
            }
            is VideoEvent.Status -> {}
        }
    }
}
