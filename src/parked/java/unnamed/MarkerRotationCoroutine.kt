/*
 * Starts a hold-to-record capture. It reads the current scene and marks recording as active. It
 * passes the display rotation to viewModel.startRecording and, once that returns, animates the
 * controller toward "VideoMarker" if the scene has one. savedScene and savedController carry
 * values across the recording call's suspension.
 */
package unnamed

import android.view.View

@Se0(
    c = "com.example.app.ui.compose.looks.LooksCameraRootViewKt\$LooksCameraRootView\$4\$1\$1\$3\$3\$1\$1\$2",
    f = "LooksCameraRootView.kt",
    l = [253, 254],
    m = "invokeSuspend"
)
class MarkerRotationCoroutine(
    @JvmField val sceneState: LookSceneState,
    @JvmField val viewModel: ImageCaptureViewModel,
    @JvmField val lifecycleOwner: St1,
    @JvmField val view: View,
    @JvmField val controller: TransitionController,
    @JvmField val isRecording: XO1<Boolean>,
    completion: B80<Any?>?
) : xX2(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Set only while startRecording may be suspended, and cleared right after.
     */
    @JvmField var savedController: TransitionController? = null
    @JvmField var savedScene: LookScene? = null
    @JvmField var state: Int = 0

    override fun create(value: Any?, completion: B80<*>): B80<Unit> {
        return MarkerRotationCoroutine(
            sceneState, viewModel, lifecycleOwner, view, controller, isRecording,
            completion as B80<Any?>
        ) as B80<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as C90, p2 as B80<*>) as MarkerRotationCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = E90.COROUTINE_SUSPENDED
        val state = this.state
        val scene: LookScene
        val controller: TransitionController
        // State 1 resumes after startRecording; state 2 resumes after the animation and has
        // nothing left to do.
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ot2.b(result)
                return Unit
            }
            scene = savedScene as LookScene
            controller = savedController as TransitionController
            ot2.b(result)
        } else {
            ot2.b(result)
            // With no current scene the coroutine ends before setting isRecording or starting a
            // recording.
            scene = sceneState.value ?: return Unit
            isRecording.value = true
            val display = view.display
            // A view without a display passes rotation 0.
            val rotation = if (display != null) display.rotation else 0
            controller = this.controller
            savedController = controller
            savedScene = scene
            this.state = 1
            if (viewModel.startRecording(lifecycleOwner, rotation, this) === suspended) {
                return suspended
            }
        }
        // The saved values are released before the animation step, so they are not held during it.
        savedController = null
        savedScene = null
        this.state = 2
        val outcome: Any?
        if (scene.findMarker("VideoMarker") != null) {
            val animation = TransitionController.Defaults.animateWithSpec(
                controller, scene, 1, false, 0.0f, MarkerSpec.Named("VideoMarker"), 0.0f, null, this, 2010
            )
            // A finished animation result is replaced by Unit; only the suspension marker is
            // passed through.
            outcome = if (animation !== suspended) Unit else animation
        } else {
            outcome = Unit
        }
        if (outcome === suspended) {
            return suspended
        }
        return Unit
    }
}
