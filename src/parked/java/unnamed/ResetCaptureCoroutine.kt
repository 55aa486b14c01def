/*
 * Ends a capture. It sets isRecording to false, closes and clears the view model's active
 * recording, and then awaits TransitionControllerExt.resetTransition on the controller.
 */
package unnamed

@Se0(
    c = "com.example.app.ui.compose.looks.LooksCameraRootViewKt\$LooksCameraRootView\$4\$1\$1\$3\$3\$1\$1\$4",
    f = "LooksCameraRootView.kt",
    l = [266],
    m = "invokeSuspend"
)
class ResetCaptureCoroutine(
    @JvmField val viewModel: ImageCaptureViewModel,
    @JvmField val controller: TransitionController,
    @JvmField val isRecording: XO1<Boolean>,
    completion: B80<Any?>?
) : xX2(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var state: Int = 0

    override fun create(value: Any?, completion: B80<*>): B80<Unit> {
        return ResetCaptureCoroutine(viewModel, controller, isRecording, completion as B80<Any?>) as B80<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as C90, p2 as B80<*>) as ResetCaptureCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = E90.COROUTINE_SUSPENDED
        val state = this.state
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ot2.b(result)
        } else {
            ot2.b(result)
            isRecording.value = false
            val viewModel = this.viewModel
            val recording = viewModel.activeRecording
            // With no active recording nothing is closed and the field is simply set to null.
            recording?.close()
            viewModel.activeRecording = null
            // The state is set before the suspending call, so a resume goes to the state 1 branch
            // instead of repeating the cleanup.
            this.state = 1
            val outcome = TransitionControllerExt.resetTransition(controller, this)
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
