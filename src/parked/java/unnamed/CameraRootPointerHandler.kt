/*
 * Bridges pointer input to the camera-root gesture logic. Each invocation passes a new
 * CameraRootLaunchCoroutine, together with the pointer scope, to YO0.b.
 */
package unnamed

import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler

class CameraRootPointerHandler(
    @JvmField val viewModel: ImageCaptureViewModel,
    @JvmField val lifecycleOwner: St1,
    @JvmField val view: View,
    @JvmField val coroutineScope: C90,
    @JvmField val sceneState: LookSceneState,
    @JvmField val controller: TransitionController,
    @JvmField val isRecording: XO1<Boolean>
) : PointerInputEventHandler {

    override fun invoke(pointerScope: Yc2, completion: B80<in Unit>): Any? {
        val outcome = YO0.b(
            pointerScope,
            CameraRootLaunchCoroutine(viewModel, lifecycleOwner, view, coroutineScope, sceneState, controller, isRecording, null),
            completion
        )
        // A suspension marker must be passed through unchanged so the caller can resume later; any
        // finished result is reported as Unit.
        if (outcome === E90.COROUTINE_SUSPENDED) {
            return outcome
        }
        return Unit
    }
}
