/*
 * Sends one error event, carrying the failed capture's message, into the view model's event
 * stream.
 */
package unnamed

import com.ralvevan.facerrel.viewmodel.LooksCameraViewModel

// Reports a failed video capture from LooksCameraViewModel.captureVideo.
class CaptureVideoErrorEmitter(
    private val viewModel: LooksCameraViewModel,
    private val captureResult: CaptureResult,
) {
    /**
     * The cast to CaptureResult.Error throws ClassCastException for any other result, before
     * anything is sent.
     */
    suspend fun emit() {
        viewModel.mutableEvents.send(
            CameraEvent.Error(
                message = "Video capture failed: ${(captureResult as CaptureResult.Error).message}",
            ),
        )
    }
}
