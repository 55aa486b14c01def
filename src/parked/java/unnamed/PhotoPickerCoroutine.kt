/*
 * Resolves the picked item into a photo, text, failure or empty result, then routes it once the
 * picker is confirmed still ready. A photo's base64 goes to the view model, text goes to
 * onSelectExistingPhoto, and a failure sets the photo-unavailable dialog state. Cancellation is
 * rethrown. Any other exception shows the same dialog, but only while the loader is pending and
 * the stored slot matches the active one. The finally block resets the shared picker and dialog
 * states only while this scope is still active.
 */
package unnamed

import com.ralvevan.facerrel.renderer.RendererHost
import java.util.concurrent.CancellationException

internal suspend fun CoroutineScopeHandle.PhotoPickerCoroutine(
    photoResolver: ClipboardImageLoader,
    selectedItem: ClipboardImageLoader.Item,
    intent: ContentUriReader,
    viewModel: AiCreationViewModel,
    onSelectExistingPhoto: (String) -> Unit,
    onAnimateBack: RendererHost,
    lifecycleOwner: PickerLifecycle,
    isLoading: MutableState3,
    showFullScreenLoader: MutableState3,
    hasPickerLaunched: MutableStateHolder<Any?>,
    hasRequestedPermissions: MutableState3,
    hasResumedFromLifecycle: MutableState3,
    setShowPhotoUnavailableDialog1: MutableStateHolder<PhotoPickerDialog>,
    wasProcessCancelled: MutableState3,
    showCancelledDialog: MutableState3,
    showZeroTokensDialog: MutableState3,
    showGenerationFailedDialog: MutableStateHolder<Boolean>,
    photoFailureScenario: MutableStateHolder<Boolean>
) {
    try {
        val resultResolveImageOrText = photoResolver.resolveImageOrText(selectedItem, intent)
        Assertions.ensureActive(kotlin.coroutines.coroutineContext)
        // Readiness is checked after the resolve step, so picker state that changed during that
        // suspension aborts the routing. The early return still runs the finally block.
        if (!AiPhotoHelper.isPhotoPickerReady(onAnimateBack, viewModel, lifecycleOwner, isLoading, showFullScreenLoader, hasPickerLaunched, hasRequestedPermissions, hasResumedFromLifecycle)) {
            return
        }
        when (resultResolveImageOrText) {
            is ClipboardImageLoader.Result2.Photo -> viewModel.onPhotoSelected(resultResolveImageOrText.base64)
            is ClipboardImageLoader.Result2.Text -> onSelectExistingPhoto(resultResolveImageOrText.text)
            ClipboardImageLoader.Result2.Failure -> setShowPhotoUnavailableDialog1.value = PhotoPickerDialog.PHOTO_UNAVAILABLE
            // An empty result changes no state here. Only the finally reset follows.
            ClipboardImageLoader.Result2.Empty -> {}
        }
    } catch (e: CancellationException) {
        // Rethrown so the generic catch below cannot swallow cancellation. The finally block still
        // runs on the way out.
        throw e
    } catch (e: Exception) {
        // A failure while the picker is pending for the current slot means the photo could not be read
        if (AiPhotoHelper.isPending(showFullScreenLoader)) {
            val activeSlot = viewModel.uiState.value.activeSlot
            // The state named hasRequestedPermissions is read here as a nullable Int and compared
            // with the active slot. For example, value 2 with activeSlot 2 shows the dialog, while
            // null or 3 does not.
            val value = hasRequestedPermissions.value as Int?
            if (value != null && activeSlot == value) {
                setShowPhotoUnavailableDialog1.value = PhotoPickerDialog.PHOTO_UNAVAILABLE
            }
        }
    } finally {
        // The reset runs on success, early return and caught failure alike, but is skipped once
        // the scope is no longer active.
        if (ScopeUtils.isActive(this)) {
            AiPhotoHelper.resetPickerState(showFullScreenLoader, isLoading, hasResumedFromLifecycle, hasRequestedPermissions, wasProcessCancelled, showCancelledDialog, showZeroTokensDialog, showGenerationFailedDialog, photoFailureScenario)
        }
    }
}
