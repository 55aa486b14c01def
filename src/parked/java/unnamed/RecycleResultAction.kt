package unnamed

import com.ralvevan.facerrel.renderer.BitmapCapturer

/** Runs capture cleanup on the main handler when the waiting coroutine is cancelled. */
class RecycleResultAction(private val capture: BitmapCapturer.Cancelable) : (Throwable?) -> Unit {
    override fun invoke(reason: Throwable?) {
        AiCreationDetailTransition.mainHandler.post(ReleaseCaptureTask(capture))
    }
}
