/*
 * When photo picking fails, emits Saved with the existing snapshot if there is one, or otherwise
 * Failed with the generic error text.
 */
package unnamed

suspend fun photoPickingFailed(viewModel: EditUserViewModel) {
    val savedSnapshot = viewModel.snapshot
    val events = viewModel.events

    if (savedSnapshot != null) {
        events.emit(
            EditUserEvent.Saved(savedSnapshot, viewModel.savedState)
        )
        return
    }

    events.emit(
        EditUserEvent.Failed(
            message = viewModel.strings.get("generic_error"),
            session = null,
            body = null
        )
    )
}
