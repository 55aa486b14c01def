/*
 * When a pending update exists, emits a Success with it and the image bytes; otherwise emits a
 * Failure carrying the generic_error string.
 */
package unnamed

class PhotoPickingFailedCoroutine(val viewModel: EditUserViewModel) {

    suspend operator fun invoke() {
        val k = viewModel.pendingUpdate
        val h = viewModel.eventChannel
        if (k != null) h.emit(
            SyncResult2.Success(
                k,
                viewModel.imageBytes
            )
        ) else h.emit(SyncResult2.Failure(
            viewModel.stringResourceResolver.get("generic_error"),
            null, null)
        )
    }

}
