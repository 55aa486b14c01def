/*
 * Runs one photo-picker pick as a coroutine body: it reads the chosen URI's content, watches the
 * pending flag, and passes the photo to the view model only when the picker is still ready.
 * Cancellation is rethrown, and other failures may mark the photo unavailable. The finally block
 * resets the shared picker state whenever the scope is still active, and this includes the early
 * return.
 */
package unnamed

import android.net.Uri
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class PhotoPickerReceiveContinuation(
    val picker: ContentUriReader,
    val uri: Uri,
    val source: PickerSession,
    val viewModel: AiCreationViewModel,
    val pendingFlow: MutableValue<Boolean>,
    val renderer: com.ralvevan.facerrel.renderer.Renderer,
    val loadingState: ValueState,
    val requestState: ValueState,
    val errorState: MutableValue<Boolean>,
    val lastSeenIndex: ValueState,
    val selectedIndex: ValueState,
    val uiState: MutableValue<PhotoPickerStatus>,
    val cacheKey: ValueState,
    val shownIndex: ValueState,
    val retryCount: ValueState,
    val retryFlag: MutableValue<Boolean>,
    val pausedFlag: MutableValue<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val photo = picker.readContent(uri)
            val photoPath = BooleanStateFactory.observe(
                PendingProbe(0, pendingFlow)
            )
            AiPhotoHelper.collectPhotoState(source.state(), photoPath)

            // Stops here if the coroutine was cancelled while the content was being read, before
            // any status is changed.
            ContextChecks.checkActive(coroutineContext)
            if (!AiPhotoHelper.isPhotoPickerReady(
                    renderer,
                    viewModel,
                    source,
                    loadingState,
                    requestState,
                    errorState,
                    lastSeenIndex,
                    selectedIndex
                )
            ) {
                return
            }
            // A null read result sets the unavailable status instead of calling onPhotoSelected.
            if (photo == null) {
                uiState.value = PhotoPickerStatus.PHOTO_UNAVAILABLE
            } else {
                viewModel.onPhotoSelected(photo)
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation propagating instead of handling it as a failed read.
            throw e
        } catch (e: Exception) {
            // Marks the photo unavailable only if the failure belongs to the current request:
            // index 3 with last seen 3 sets the status, while index 4 leaves it alone.
            val currentIndex = viewModel.photoRequest.value.index
            val last = lastSeenIndex.value as Int?
            if (last != null && currentIndex == last.toInt()) {
                uiState.value = PhotoPickerStatus.PHOTO_UNAVAILABLE
            }
        } finally {
            if (scope.isActive) {
                AiPhotoHelper.resetPhotoState(
                    requestState,
                    loadingState,
                    selectedIndex,
                    lastSeenIndex,
                    cacheKey,
                    shownIndex,
                    retryCount,
                    retryFlag,
                    pausedFlag
                )
            }
        }
    }
}
