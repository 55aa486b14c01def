/*
 * When the capture state reports a ready file, starts processing that file in the view model's
 * scope. Any other state does nothing.
 */
package unnamed

class LooksCameraTargetAction(val event: CameraCaptureState, val viewModel: CameraSettingsViewModel) {

    fun run() {
        if (event is CameraCaptureState.FileReady) {
            val targetFile = event.file
            CoroutineBuilders.launch(
                viewModel.viewModelScope,
                null,
                null,
                StartFileProcessingContinuation(viewModel, targetFile, null),
                3,
            )
        }
    }
}
