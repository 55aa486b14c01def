/*
 * Sorts each gesture on the camera root into a tap or a long press. A tap launches photo capture
 * on the view model's scope and, when a look is loaded, moves the marker state to the photo
 * marker. A long press starts video recording and moves to the video marker, then stops recording
 * and animates back after the lift wait.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

class LooksCameraRootPointerHandler(
    private val cameraController: CameraCaptureViewModel,
    private val lifecycleOwner: StateProvider2,
    private val scope: CoroutineScope2,
    private val lookState: LoadState2,
    private val markerState: ScrollAnimator,
    private val shortTapState: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun ComposeViewScope.invoke() = onEachGesture {
        awaitFirstDown()
        // A release within 200 ms counts as a tap
        val releasedChange = scrollAnimate(200L) {
            awaitUp(PointerPass.Main)
        }

        // A null result sends the gesture down the long-press branch.
        if (releasedChange != null) {
            // Short tap → photo capture, then move to the photo marker.
            getViewModelScope(cameraController).launchCoroutine(
                block = CapturePhotoAction(cameraController, lifecycleOwner, null)
            )
            lookState.value?.let { look ->
                scope.launchCoroutine { ensurePhotoMarker(look, markerState) }
            }

            // Returning here skips the lift wait and cleanup below, which only follow a long
            // press.
            return@onEachGesture
        } else {
            // Long press → start recording, move to the video marker.
            scope.launchCoroutine {
                // With no look loaded, recording never starts and shortTapState is left unchanged.
                val comp = lookState.value ?: return@launchCoroutine
                shortTapState.value = true
                cameraController.startVideoRecording(lifecycleOwner)
                val videoMarker = comp.findMarker("VideoMarker")
                if (videoMarker != null) {
                    markerState.animateToWithDefaults(
                        lookState = comp,
                        state = ScrollTarget.Named("VideoMarker"),
                    )
                }
            }
        }

        // wait for the finger to lift, at most 10 seconds
        scrollAnimate(10000L) {
            this.awaitUp(PointerPass.Main)
        }

        // Runs once the lift wait ends, whether or not awaitUp completed, so the flag is cleared
        // and any active recording closed.
        scope.launchCoroutine {
            shortTapState.value = false
            val recording = cameraController.activeRecording
            recording?.close()
            markerState.animateToTarget()
        }
    }
}
