/*
 * Runs a guarded photo submission for an AI creation screen. All state lives in value holders that
 * the caller owns and passes in. runGuardedAction checks that the screen is idle and resumed,
 * records the current renderer handle, text and selected index, marks a submit as pending and runs
 * the caller's action, which may start a camera capture through startPhotoCapture. A returned
 * image URI goes to handleSelectedPhotoUri, which launches a PhotoPickerReceiveContinuation, and
 * isPhotoPickerReady tells whether the recorded snapshot still matches the live screen. The
 * failure and cancellation paths here end in resetPhotoSubmitState, and callers set any error
 * themselves afterwards.
 */
package unnamed

import android.app.Application
import android.net.Uri
import androidx.core.content.FileProvider
import com.ralvevan.facerrel.renderer.RenderSession
import com.ralvevan.facerrel.renderer.RendererView
import java.io.File
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Keeps no fields of its own, so every method reads and writes only the holders passed to it.
 */
object AiPhotoHelper {

    @JvmStatic
    fun isPhotoPickerReady(
        rendererView: RendererView,
        viewModel: AiCreationViewModel,
        lifecycle: ScreenLifecycle,
        pendingRendererHandle: SnapshotValue<RenderSession.Handle?>,
        pendingSubmitInProgress: SnapshotValue<Boolean>,
        rendererReadyForBuilder: MutableValue<Boolean>,
        selectedIndex: SnapshotValue<Int?>,
        lastText: SnapshotValue<String?>
    ): Boolean {
        // Returns true only when nothing has changed since runGuardedAction took its snapshot: the
        // recorded renderer handle is still current in the view, a submit is pending, the renderer
        // is ready, the view model is not busy, the live selected index and text equal the
        // recorded ones, and the screen is at least RESUMED. A null recorded handle, which
        // resetPhotoSubmitState leaves behind, gives false.
        val rendererHandle = pendingRendererHandle.value
        if (rendererHandle != null && rendererView.isCurrent(rendererHandle)) {
            val creation = viewModel.uiState.value
            if (readFlag(pendingSubmitInProgress) && rendererReadyForBuilder.value && !creation.isBusy) {
                val index = selectedIndex.value
                // A null recorded index means no snapshot is held, so the check fails even when
                // the live index is also null.
                if (index != null) {
                    if (creation.selectedIndex == index) {
                        if (creation.text == lastText.value && lifecycle.currentState().isAtLeast(ScreenLifecycle.State.RESUMED)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    @JvmStatic
    fun collectPhotoState(
        state: StateStream<*>,
        lifecycleStates: LifecycleStateStream,
        continuation: PhotoPickerReceiveContinuation
    ): Any? {
        val combiner = CombineStep(3, null)
        // Combines the state stream with the lifecycle state stream and waits for the first
        // combined element that MatchStep accepts; the continuation is handed on so the wait can
        // suspend and later resume.
        val result = StreamOps.awaitMatching(CombinedStream(state, lifecycleStates, combiner), MatchStep(2, null), continuation)
        // COROUTINE_SUSPENDED must be passed back unchanged so the calling coroutine suspends; any
        // other result means a match was found at once, and that value is replaced by Unit.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    @JvmStatic
    fun runGuardedAction(
        viewModel: AiCreationViewModel,
        lifecycle: ScreenLifecycle,
        rendererView: RendererView,
        rendererReadyForBuilder: MutableValue<Boolean>,
        photoCaptureInProgress: MutableValue<Boolean>,
        pendingSubmitInProgress: SnapshotValue<Boolean>,
        pendingRendererHandle: SnapshotValue<RenderSession.Handle?>,
        lastText: SnapshotValue<String?>,
        selectedIndex: SnapshotValue<Int?>,
        errorText: MutableValue<PhotoError?>,
        pendingPhotoUri: SnapshotValue<String?>,
        pendingCameraImageFile: SnapshotValue<File?>,
        pendingCameraImageUri: SnapshotValue<String?>,
        pendingPhotoSubmit: MutableValue<Boolean>,
        action: () -> Unit
    ) {
        // All five conditions must hold: renderer ready, no capture running, no submit pending,
        // view model idle and screen at least RESUMED. Otherwise the call is ignored, action never
        // runs and no error is set.
        if (rendererReadyForBuilder.value && !photoCaptureInProgress.value && !readFlag(pendingSubmitInProgress) &&
            !viewModel.uiState.value.isBusy && lifecycle.currentState().isAtLeast(ScreenLifecycle.State.RESUMED)
        ) {
            val rendererHandle = rendererView.currentHandle()
            // With no current handle the call is also dropped silently, leaving every holder as it
            // was.
            if (rendererHandle != null) {
                // The handle, text and index stored here form the snapshot that isPhotoPickerReady
                // later compares with the live screen.
                pendingRendererHandle.value = rendererHandle
                val uiState = viewModel.uiState
                lastText.value = uiState.value.text
                selectedIndex.value = uiState.value.selectedIndex
                // The pending flag is set before action runs, so handleSelectedPhotoUri treats the
                // submit as pending and the guard above rejects a second call until a reset.
                pendingSubmitInProgress.value = true
                errorText.value = null

                try {
                    action()
                } catch (e: Exception) {
                    resetPhotoSubmitState(
                        pendingSubmitInProgress = pendingSubmitInProgress,
                        pendingRendererHandle = pendingRendererHandle,
                        lastText = lastText,
                        selectedIndex = selectedIndex,
                        pendingPhotoUri = pendingPhotoUri,
                        pendingCameraImageFile = pendingCameraImageFile,
                        pendingCameraImageUri = pendingCameraImageUri,
                        photoCaptureInProgress = photoCaptureInProgress,
                        pendingPhotoSubmit = pendingPhotoSubmit
                    )
                    errorText.value = PhotoError.PHOTO_UNAVAILABLE
                }
            }
        }
    }

    @JvmStatic
    fun resetPhotoSubmitState(
        pendingSubmitInProgress: MutableValue<Boolean>,
        pendingRendererHandle: MutableValue<RenderSession.Handle?>,
        lastText: MutableValue<String?>,
        selectedIndex: MutableValue<Int?>,
        pendingPhotoUri: MutableValue<String?>,
        pendingCameraImageFile: MutableValue<File?>,
        pendingCameraImageUri: MutableValue<String?>,
        photoCaptureInProgress: MutableValue<Boolean>,
        pendingPhotoSubmit: MutableValue<Boolean>
    ) {
        // Returns every submit holder to its idle value; errorText is not among them.
        pendingSubmitInProgress.value = false
        pendingRendererHandle.value = null
        lastText.value = null
        selectedIndex.value = null
        pendingPhotoUri.value = null
        // The temporary camera file is deleted before its reference is cleared. Reversing these
        // two lines would leave the file in the cache directory with nothing pointing at it. A
        // null file skips the delete, and the delete's result is ignored.
        pendingCameraImageFile.value?.delete()
        pendingCameraImageFile.value = null
        pendingCameraImageUri.value = null
        // Clearing the capture flag lets handleSelectedPhotoUri accept a later URI again.
        photoCaptureInProgress.value = false
        pendingPhotoSubmit.value = false
    }

    @JvmStatic
    fun readFlag(state: MutableValue<Boolean>): Boolean = state.value

    @JvmStatic
    fun startPhotoCapture(
        application: Application,
        cameraPhotoPicker: ScrollStateRef,
        pendingCameraImageFile: SnapshotValue<File?>,
        pendingCameraImageUri: SnapshotValue<String?>,
        pendingSubmitInProgress: SnapshotValue<Boolean>,
        pendingRendererHandle: SnapshotValue<RenderSession.Handle?>,
        lastText: SnapshotValue<String?>,
        selectedIndex: SnapshotValue<Int?>,
        pendingPhotoUri: SnapshotValue<String?>,
        photoCaptureInProgress: MutableValue<Boolean>,
        pendingPhotoSubmit: MutableValue<Boolean>,
        errorText: MutableValue<PhotoError?>
    ) {
        try {
            // Creates a uniquely named .jpg in the app cache directory for the camera to write
            // into.
            val imageFile = File.createTempFile("ai-photo-", ".jpg", application.cacheDir)
            // The file is stored before the URI is requested, so if getUriForFile or launch
            // throws, the reset in the catch block can still find and delete it.
            pendingCameraImageFile.value = imageFile
            // FileProvider turns the file into a content URI under the given authority and throws
            // if no provider with that authority covers the file's path, which lands in the catch
            // block.
            val imageUri = FileProvider.getUriForFile(application, "com.example.app", imageFile)
            pendingCameraImageUri.value = imageUri.toString()
            cameraPhotoPicker.launch(imageUri)
        } catch (e: Exception) {
            resetPhotoSubmitState(
                pendingSubmitInProgress = pendingSubmitInProgress,
                pendingRendererHandle = pendingRendererHandle,
                lastText = lastText,
                selectedIndex = selectedIndex,
                pendingPhotoUri = pendingPhotoUri,
                pendingCameraImageFile = pendingCameraImageFile,
                pendingCameraImageUri = pendingCameraImageUri,
                photoCaptureInProgress = photoCaptureInProgress,
                pendingPhotoSubmit = pendingPhotoSubmit
            )
            errorText.value = PhotoError.PHOTO_UNAVAILABLE
        }
    }

    @JvmStatic
    fun handleSelectedPhotoUri(
        scope: UiScope,
        pendingSubmitInProgress: SnapshotValue<Boolean>,
        pendingRendererHandle: SnapshotValue<RenderSession.Handle?>,
        lastText: SnapshotValue<String?>,
        selectedIndex: SnapshotValue<Int?>,
        pendingPhotoUri: SnapshotValue<String?>,
        pendingCameraImageFile: SnapshotValue<File?>,
        pendingCameraImageUri: SnapshotValue<String?>,
        photoCaptureInProgress: MutableValue<Boolean>,
        pendingPhotoSubmit: MutableValue<Boolean>,
        contentUriReader: ContentUriReader,
        lifecycle: ScreenLifecycle,
        viewModel: AiCreationViewModel,
        rendererReadyForBuilder: MutableValue<*>,
        rendererView: RendererView,
        errorText: MutableValue<*>,
        invalidationGeneration: MutableValue<*>,
        pendingSubmitJob: MutableValue<Any?>,
        selectedUri: Uri?
    ) {
        // A URI is accepted only while a submit is pending; a null URI or no pending submit falls
        // through to the full reset below.
        if (selectedUri != null && readFlag(pendingSubmitInProgress)) {
            // A second URI that arrives while one is being processed is dropped without touching
            // the running job or any state.
            if (photoCaptureInProgress.value) {
                return
            }
            // Both holders are set before the launch, so a URI arriving before the job starts is
            // already rejected by the check above.
            pendingPhotoUri.value = selectedUri.toString()
            photoCaptureInProgress.value = true

            // The launched job is kept in pendingSubmitJob. The continuation receives the snapshot
            // holders, the renderer and view model and the cleanup holders, so it can recheck
            // readiness and reset state on its own.
            pendingSubmitJob.value = CoroutineLauncher.launchDefault(
                scope,
                null,
                null,
                PhotoPickerReceiveContinuation(
                    contentUriReader,
                    selectedUri,
                    lifecycle,
                    viewModel,
                    rendererReadyForBuilder,
                    rendererView,
                    pendingRendererHandle,
                    pendingSubmitInProgress,
                    errorText,
                    selectedIndex,
                    lastText,
                    invalidationGeneration,
                    pendingPhotoUri,
                    pendingCameraImageFile,
                    pendingCameraImageUri,
                    photoCaptureInProgress,
                    pendingPhotoSubmit,
                    null
                ),
                3
            )
            return
        }

        // Reached for a null URI, such as a cancelled picker, or when no submit is pending. It
        // clears the snapshot and deletes any temporary camera file without setting an error.
        resetPhotoSubmitState(
            pendingSubmitInProgress,
            pendingRendererHandle,
            lastText,
            selectedIndex,
            pendingPhotoUri,
            pendingCameraImageFile,
            pendingCameraImageUri,
            photoCaptureInProgress,
            pendingPhotoSubmit
        )
    }
}
