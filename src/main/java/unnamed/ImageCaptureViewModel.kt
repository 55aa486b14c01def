/*
 * Runs a back-camera session for a screen. The preview's surface requests go out through a state
 * flow for the UI to render, and capture results go out as FaceImageResult events. bindCamera
 * binds the preview alone and then suspends until its coroutine is cancelled; at that point it
 * closes any recording and unbinds everything. startRecording binds the preview together with
 * video capture and starts writing an MP4 file into the cache directory. The recording's Finalize
 * event, like the still-image callback, becomes a success or failure event.
 */
package unnamed

import android.app.Application
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.File

class ImageCaptureViewModel(
    application: Application,
    val cacheDirectoryPath: String,
    val getSystemTimeUseCase: GetSystemTimeUseCase,
) : AndroidViewModel(application) {

    val app: Application = application

    /**
     * Holds the latest SurfaceRequest from the preview. It stays null until CameraX asks for a
     * surface after the preview is bound.
     */
    private val _state = MutableStateFlow<SurfaceRequest?>(null)
    val state: StateFlow<SurfaceRequest?> = _state

    /**
     * replay = 1 keeps the most recent result, so a collector that subscribes after a capture
     * finishes still gets it. Each new result replaces the replayed one.
     */
    private val _events = MutableSharedFlow<FaceImageResult>(replay = 1)
    val events: SharedFlow<FaceImageResult> = _events

    private var activeRecording: Recording? = null

    val preview: Preview = Preview.Builder()
        .build()
        .apply {
            // CameraX calls this provider whenever it needs a surface, and the request is passed
            // on to the UI through the state flow.
            setSurfaceProvider { request -> _state.value = request }
        }

    val imageCapture: ImageCapture = ImageCapture.Builder()
        .build()

    /**
     * HD is preferred. If the camera lacks it, the fallback picks a supported quality higher than
     * SD, or failing that, lower.
     */
    private val qualitySelector: QualitySelector =
        QualitySelector.from(Quality.HD, FallbackStrategy.higherQualityOrLowerThan(Quality.SD))

    /**
     * Lazy, so the recorder and its video use case are built only when startRecording first
     * touches them.
     */
    private val recorder: Recorder by lazy {
        Recorder.Builder().setQualitySelector(qualitySelector).build()
    }
    private val videoCapture: VideoCapture<Recorder> by lazy {
        VideoCapture.withOutput(recorder)
    }

    /**
     * CameraX calls these methods outside any coroutine and emit suspends, so each result is
     * emitted from a coroutine launched in viewModelScope.
     */
    val imageCaptureCallback = object : ImageCapture.OnImageSavedCallback {
        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            viewModelScope.launch {
                val uri = outputFileResults.savedUri
                if (uri != null) {
                    _events.emit(FaceImageResult.Success.ImageUriSuccess(uri))
                } else {
                    // Image saved but URI is null.
                    _events.emit(FaceImageResult.FaceImageFailure())
                }
            }
        }

        override fun onError(exception: ImageCaptureException) {
            viewModelScope.launch {
                _events.emit(
                    FaceImageResult.FaceImageFailure("Error capturing image: ${exception.message}")
                )
            }
        }
    }

    suspend fun bindCamera(lifecycleOwner: LifecycleOwner, rotation: Int): Nothing {
        preview.targetRotation = rotation

        val cameraProvider = ProcessCameraProvider.awaitInstance(app)
        cameraProvider.bindToLifecycle(
            lifecycleOwner,
            CameraSelector.DEFAULT_BACK_CAMERA,
            preview,
        )

        // The function never returns normally. The binding lasts until the caller's coroutine is
        // cancelled, and then the finally block releases the recording and every bound use case.
        try {
            awaitCancellation()
        } finally {
            activeRecording?.close()
            activeRecording = null
            cameraProvider.unbindAll()
        }
    }

    suspend fun startRecording(lifecycleOwner: LifecycleOwner, rotation: Int) {
        videoCapture.targetRotation = rotation

        val cameraProvider = ProcessCameraProvider.awaitInstance(app)
        cameraProvider.bindToLifecycle(
            lifecycleOwner,
            CameraSelector.DEFAULT_BACK_CAMERA,
            preview,
            videoCapture,
        )

        val videoOutput = videoCapture.output

        // The name comes from the current epoch milliseconds, so a time of 1234 gives
        // captured_image_1234.mp4.
        val outputFile = File(
            cacheDirectoryPath,
            "captured_image_${getSystemTimeUseCase.timeSource.now().toEpochMilliseconds()}.mp4",
        )
        val outputOptions = FileOutputOptions.Builder(outputFile).build()

        // The handle is stored so that bindCamera's cleanup can close the recording. The listener
        // acts only on Finalize, which carries either the output URI or an error.
        activeRecording = videoOutput
            .prepareRecording(app, outputOptions)
            .start(ContextCompat.getMainExecutor(app)) { event ->
                if (event is VideoRecordEvent.Finalize) {
                    viewModelScope.launch {
                        if (!event.hasError()) {
                            _events.emit(VideoUriSuccess(event.outputResults.outputUri))
                        } else {
                            _events.emit(
                                FaceImageResult.FaceImageFailure("Video capture failed: ${event.error}")
                            )
                        }
                    }
                }
            }
    }
}
