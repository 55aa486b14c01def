/*
 * A Runnable that chooses one action by mode and casts target and arg to the types that mode
 * expects. The actions remove a session entry from two registry collections, report a closed
 * capture session, dispatch a media format task, finish an image capture, apply a pending fragment
 * operation's final state, or hand a surface to a consumer. Any other mode reports a capture
 * error. If target or arg does not match the mode, the cast fails with a ClassCastException when
 * run executes.
 */
package unnamed

import android.hardware.camera2.CameraCaptureSession
import android.media.MediaFormat
import android.view.Surface
import androidx.camera.core.ImageCaptureException
import androidx.fragment.app.SpecialEffectsController
import java.util.Objects

class DispatchRunnable(val mode: Int, val target: Any, val arg: Any) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val host: SessionHost = target as SessionHost
                val registry = host.registry
                // The entry is removed from both primary and secondary, so neither collection
                // keeps it.
                registry.primary.remove(arg as SessionEntry)
                registry.secondary.remove(arg)
            }
            1 -> {
                val adapter: SessionCallbacks.Adapter = target as SessionCallbacks.Adapter

                adapter.callback.onClosed(arg as CameraCaptureSession)
            }
            2 -> {
                (target as CallbackDispatcher).dispatch(FormatTask(arg as MediaFormat, 4))
            }
            3 -> {
                val callback = (target as CaptureTask).callback
                MainThreadGuard.check()
                // An aborted callback skips the checks, finish and result delivery.
                if (!callback.isAborted) {
                    // The final result is accepted only once the image-capture future is done;
                    // otherwise checkState fails before finish runs.
                    Checks.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        callback.captureState.future.isDone
                    )
                    callback.finish()
                    val request = callback.request
                    request.executor().execute(RequestRunnable(9, request, arg as CaptureTypes.OutputResults))
                }
            }
            4 -> {
                val controller: SpecialEffectsController = target as SpecialEffectsController
                val op: SpecialEffectsController.Operation = arg as SpecialEffectsController.FragmentStateManagerOperation
                // The final state is applied only while the controller still lists the operation
                // as pending.
                if (controller.pendingOperations.contains(op)) {
                    op.finalState.applyState(op.fragment.mView, controller.container)
                }
            }
            5 -> {
                (target as ResultConsumer).accept(SurfaceResult(3, arg as Surface))
            }
            else -> {
                val request: PictureRequest = target as PictureRequest
                request.prepare()
                // A missing saved callback throws here, so onError is reached only when a callback
                // exists.
                if (request.savedCallback() == null) {
                    throw IllegalStateException("One and only one callback is allowed.")
                }
                val callback = request.savedCallback()
                Objects.requireNonNull(callback)
                callback.onError(arg as ImageCaptureException)
            }
        }
    }
}
