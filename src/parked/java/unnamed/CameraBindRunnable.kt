package unnamed

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutorService
import kotlin.jvm.functions.Function2

/**
 * CameraBindRunnable implements Runnable to bind the camera use cases
 * (preview and image analysis) to the lifecycle of the provided
 * LifecycleOwner.
 *
 * Constructor parameters:
 *  - cameraProvider: Future providing an instance of ProcessCameraProvider.
 *  - lifecycleOwner: The lifecycle owner to which the camera use cases will be bound.
 *  - cameraSelector: The camera selector to choose which camera to use.
 *  - errorCallback: A callback to invoke on error. Errors are passed as a formatted String.
 *  - previewView: The view for displaying the camera preview.
 *  - executor: The executor to run image analysis tasks.
 *  - analysisCallback: Function passed to the frame analyzer.
 *  - resultCallback: Handler passed to the frame analyzer.
 */
class CameraBindRunnable(
    val cameraProvider: ListenableFuture<ProcessCameraProvider>,
    val lifecycleOwner: LifecycleOwner,
    val cameraSelector: CameraSelector?,
    val errorCallback: ((String) -> Unit)?,
    val previewView: PreviewView,
    val executor: ExecutorService,
    val analysisCallback: Function2<*, *, *>,
    val resultCallback: AnalysisResultHandler
) : Runnable {

    /**
     * Builds the preview and analysis use cases, then rebinds them to lifecycleOwner.
     */
    override fun run() {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(previewView.surfaceProvider)

        // get() blocks until the provider future completes, and any failure here is thrown before
        // the try, so errorCallback never sees it.
        val cameraProvider: ProcessCameraProvider = cameraProvider.get()

        // Only the latest frame is kept for analysis.
        val imageAnalysis: ImageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()

        // Wrap the analysis logic in a CameraAnalysisFrameSynchronizer.
        val synchronizer = CameraAnalysisFrameSynchronizer(analysisCallback, resultCallback)

        // Set the analyzer with the provided executor.
        imageAnalysis.setAnalyzer(executor, synchronizer)

        // unbindAll runs first so use cases from an earlier bind are released before this preview
        // and analysis pair is bound. Failures, including a null cameraSelector hitting !!, go to
        // errorCallback as a message and are dropped if it is null.
        try {
            // Unbind any previous use cases.
            cameraProvider.unbindAll()

            // Bind the camera to the lifecycle with the selected use cases.
            cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector!!,
                preview,
                imageAnalysis
            )
        } catch (e: Exception) {
            // Pass a formatted error message as a String.
            errorCallback?.invoke("Failed to bind camera use cases: ${e.message}")
        }
    }
}
