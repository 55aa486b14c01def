package unnamed

/**
 * Collects the logged-in user of the [EditUserViewModel] and emits the matching [SyncResult2]
 * to its event channel, including a failure when no user is logged in.
 */
suspend fun observeCurrentUser(viewModel: EditUserViewModel) {
    FlowExtensions.collectEach(viewModel.currentUserFlow.authenticationFlow()) { user ->
        if (user != null) {
            viewModel.pendingUpdate = user
            // After a save, the next user resets isSaving and emits Idle instead of Success.
            if (viewModel.isSaving) {
                viewModel.isSaving = false
                viewModel.eventChannel.emit(SyncResult2.Idle)
            } else {
                viewModel.eventChannel.emit(SyncResult2.Success(user, viewModel.imageBytes))
            }
        } else {
            // Each null emission sends a failure; collection continues.
            viewModel.eventChannel.emit(SyncResult2.Failure("Could not retrieve the logged in user", null, null))
        }
    }
}
