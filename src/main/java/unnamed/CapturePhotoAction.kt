/*
 * Takes one photo by binding the view model's image capture use case to the back camera for the
 * given lifecycle owner, then writing a JPEG into the view model's cache directory and reporting
 * the outcome through the view model's callback.
 */
package unnamed

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import java.io.File

/** A short tap on the Looks camera's shutter: one photo from the back camera. */
class CapturePhotoAction(
    val viewModel: ImageCaptureViewModel,
    val lifecycleOwner: LifecycleOwner,
) {
    /**
     * run suspends until the camera provider is ready, so it must be called from a coroutine.
     */
    suspend fun run() {
        val cameraProvider = ProcessCameraProvider.awaitInstance(viewModel.app)
        // The use case must be bound to a camera before takePicture, or there is nothing to
        // capture from.
        cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, viewModel.imageCapture)

        // The name embeds epoch milliseconds from the view model's time source, so a reading of
        // 1234 gives captured_image_1234.jpg.
        val filename = "captured_image_${viewModel.getSystemTimeUseCase.timeSource.now().toEpochMilliseconds()}.jpg"
        val file = File(viewModel.cacheDirectoryPath, filename)
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
        // takePicture returns at once, and the saved or failed result arrives later on the main
        // thread through imageCaptureCallback.
        viewModel.imageCapture.takePicture(
            outputOptions, ContextCompat.getMainExecutor(viewModel.app), viewModel.imageCaptureCallback,
        )
    }
}
