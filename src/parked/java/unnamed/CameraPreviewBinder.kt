/*
 * Invoked with a preview view, this asks CameraProviderLoader for the context's camera provider
 * result. It registers a BindCameraTask as a listener on that result, dispatched on the context's
 * main executor. The task gets the result, the view and every held dependency except the context.
 */
package unnamed

import android.content.Context

import androidx.camera.view.PreviewView

import java.util.concurrent.ExecutorService

import kotlin.Unit

class CameraPreviewBinder(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner2,
    private val options: CameraOptions,
    private val listener: Function1<*, *>,
    private val executor: ExecutorService,
    private val handler: Function2<*, *, *>,
    private val scanner: ImageScanner,
) : Function1<PreviewView, Unit> {
    override fun invoke(cameraView: PreviewView): Unit {
        val result = CameraProviderLoader.getInstance(context)

        result.addListener(
            BindCameraTask(
                result,
                lifecycleOwner,
                options,
                listener,
                cameraView,
                executor,
                handler,
                scanner
            ),
            ContextExecutors.getMainExecutor(context)
        )
        // The binding happens in the task; this call only registers it and returns.
        return Unit
    }
}
