/*
 * Manages camera use for one screen: it builds the preview, still-image and video use cases and
 * reports capture outcomes to the UI as one-shot CaptureEvents. bindCamera keeps only the preview
 * bound while its coroutine runs. startVideoRecording binds the preview together with the video
 * use case. It then registers a new recording with the recorder under the recorder's lock and
 * stores the resulting handle in activeRecording. Image results reach the UI through
 * imageCaptureCallback, which relays them into the events flow.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.camera.core.ImageCaptureException
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.Executor
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

    class CameraCaptureViewModel(
        application: Application,
        private val cacheDirectoryPath: String,
        private val getSystemTimeUseCase: GetSystemTimeUseCase,
    ) : ed(application) {
        /**
         * Null until the first successful startVideoRecording call, which sets it as its last
         * step.
         */
        var activeRecording: uM2? = null

        private val appContext: Application = application

        private val status = MutableStateFlow<Any?>(null)
        /**
         * Read-only view of status; it starts as null.
         */
        val statusFlow: StateFlow<Any?> = status

        /**
         * Has no replay and no buffer, so an event emitted while nothing collects events is
         * dropped rather than queued.
         */
        private val captureEvents = MutableSharedFlow<CaptureEvent>()
        val events: SharedFlow<CaptureEvent> = captureEvents

        /**
         * Built once per view model, and a PreviewSurfaceProvider wrapping this view model is
         * handed to it immediately.
         */
        val preview: QD2 = QD2.a().c().also { it.F(PreviewSurfaceProvider(this)) }
        val imageCapture: bg1 = bg1.b().c()
        /**
         * Assigned in the init block below; property initialisers and init run in declaration
         * order, so it is set before recorderLazy and videoCaptureLazy are declared.
         */
        val videoQualitySelector: IJ2

        init {
            // Single quality with a fallback strategy, validated against the supported qualities
            val quality = DJ2.b
            val fallbackStrategy = Jo(DJ2.a, 1)
            Zq3.d(quality, "quality cannot be null")
            Zq3.a("Invalid quality: $quality", DJ2.h.contains(quality))
            videoQualitySelector = IJ2(Collections.singletonList(quality), fallbackStrategy)
        }

        /**
         * Both lazies are created on first access; videoCaptureLazy is first read in
         * startVideoRecording.
         */
        private val recorderLazy = lazy(RecorderInitializer(this, 1))
        private val videoCaptureLazy: Lazy<AW3> = lazy(VideoCaptureInitializer(this))

        /**
         * Each outcome is emitted from a coroutine in viewModelScope, because emit suspends and
         * these callbacks do not; such emissions stop once the scope is cancelled.
         */
        val imageCaptureCallback: bg1.f = object : bg1.f {
            override fun a(outputFileResults: bg1.h) {
                viewModelScope.launch {
                    // A result without a URI is reported as a Failure with no message.
                    val imageUri = outputFileResults.a
                    if (imageUri != null) {
                        captureEvents.emit(CaptureEvent.Success.Image(imageUri))
                    } else {
                        captureEvents.emit(CaptureEvent.Failure())
                    }
                }
            }

            override fun b(exception: ImageCaptureException) {
                viewModelScope.launch {
                    captureEvents.emit(CaptureEvent.Failure("Error capturing image: ${exception.message}"))
                }
            }
        }

        /**
         * Binds the preview to the back camera and keeps it bound until the coroutine is cancelled.
         */
        suspend fun bindCamera(lifecycleOwner: wL1): Nothing {
            val provider = OE2.a(appContext)
            provider.a(lifecycleOwner, MI.c, preview)
            try {
                // awaitCancellation never returns normally, which is why the return type is
                // Nothing; the finally block runs only when the caller's coroutine is cancelled.
                awaitCancellation()
            } finally {
                provider.a.e()
            }
        }

        suspend fun startVideoRecording(lifecycleOwner: wL1) {
            val provider = OE2.a(appContext)
            // Only the preview and the video use case are bound here; imageCapture is not bound by
            // this call.
            provider.a(lifecycleOwner, MI.c, preview, videoCaptureLazy.value)

            // Throws ClassCastException if the video use case's K() returns anything other than
            // kM2.
            val recorder = videoCaptureLazy.value.K() as kM2
            // With a current time of 12345, the file becomes captured_image_12345.mp4 inside
            // cacheDirectoryPath.
            val fileName = "captured_image_" + getSystemTimeUseCase.timeProvider.currentTime() + ".mp4"
            val file = File(cacheDirectoryPath, fileName)
            val optionsBuilder = Ko.a()
            optionsBuilder.a = 0L
            optionsBuilder.b = 0L
            optionsBuilder.c = file
            // All three properties are assigned just above, so the string stays empty. If c were
            // null, the exception message would be "Missing required properties: file".
            var missingProperties = if (optionsBuilder.a == null) " fileSizeLimit" else ""
            if (optionsBuilder.b == null) {
                missingProperties += " durationLimitMillis"
            }
            if (optionsBuilder.c == null) {
                missingProperties += " file"
            }
            if (missingProperties.isNotEmpty()) {
                throw IllegalStateException("Missing required properties:$missingProperties")
            }
            val fileOutputOptions = bL0(Ko(optionsBuilder.a, optionsBuilder.b, optionsBuilder.c))

            val context: Context = k50.a(appContext)
            val mainExecutor: Executor = O40.getMainExecutor(appContext)
            val listener = RecordingEventListener(this)
            Zq3.d(mainExecutor, "Listener Executor can't be null.")

            // Registers a pending recording depending on the recorder's current state
            var recordingId = 0L
            // These outcomes are recorded inside the lock and acted on after it is released, so
            // the throw below never happens while recorder.h is held.
            var existingRecording: sp? = null
            var startError: IOException? = null
            var errorCode = 0
            synchronized(recorder.h) {
                // The id is incremented under the lock, so concurrent calls get distinct ids; for
                // example, q = 4 yields id 5.
                recordingId = recorder.q + 1L
                recorder.q = recordingId
                when (recorder.l.ordinal) {
                    // Only these ordinals accept a new recording. Ordinals 1 and 2 report the
                    // pending record p, and 4 and 5 report o.
                    0, 3, 6, 7, 8 -> {
                        if (recorder.l == kM2.j.IDLING) {
                            Zq3.e(
                                "Expected recorder to be idle but a recording is either pending or in progress.",
                                recorder.o == null && recorder.p == null,
                            )
                        }
                        try {
                            val pendingRecord = sp(fileOutputOptions, mainExecutor, listener, recordingId)
                            pendingRecord.f.set(false)
                            // An IOException here skips the remaining steps, so p is not replaced
                            // and the state is not changed; error code 5 is kept for handling
                            // below.
                            pendingRecord.l(context)
                            recorder.p = pendingRecord
                            // IDLING and ERROR also post a task to recorder.d; every other
                            // accepting state only switches to PENDING_RECORDING.
                            when (recorder.l) {
                                kM2.j.IDLING -> {
                                    recorder.A(kM2.j.PENDING_RECORDING)
                                    recorder.d.execute(XL2(recorder))
                                }

                                kM2.j.ERROR -> {
                                    recorder.A(kM2.j.PENDING_RECORDING)
                                    recorder.d.execute(cM2(recorder))
                                }

                                else -> recorder.A(kM2.j.PENDING_RECORDING)
                            }
                        } catch (e: IOException) {
                            startError = e
                            errorCode = 5
                        }
                    }

                    1, 2 -> existingRecording = recorder.p!!

                    4, 5 -> existingRecording = recorder.o
                }
            }
            if (existingRecording != null) {
                throw IllegalStateException("A recording is already in progress. Previous recordings must be stopped before a new recording can be started.")
            }
            val recording: uM2
            // On the error path, a fresh record with the same id is passed to recorder.j with the
            // saved code, and the returned handle is built with true as its last argument.
            if (errorCode != 0) {
                QO1.a("Recorder", "Recording was started when the Recorder had encountered error $startError")
                val failedRecord = sp(fileOutputOptions, mainExecutor, listener, recordingId)
                failedRecord.f.set(false)
                recorder.j(failedRecord, errorCode)
                recording = uM2(recorder, recordingId, fileOutputOptions, true)
            } else {
                recording = uM2(recorder, recordingId, fileOutputOptions, false)
            }
            // Reached only when no recording was found in progress; on the throw path,
            // activeRecording keeps its earlier value.
            activeRecording = recording
        }
    }
