package unnamed

@Suppress("UNUSED")
private suspend fun LooksFollowingViewModel.followUserSuspend(userId: String) {
    // Mark the follow as pending before the request starts; both result branches remove the same
    // entry again.
    addPendingRequest(PendingRequest.Follow(userId))

    // Show a loading state while the request runs
    updateFollowStatus(userId = userId, status = FollowStatus.LOADING)

    // Complete interaction request for setting follow status
    when (val followResult = followUseCase(
            FollowStatusUseCase.Params(
                userId = userId
            )
        )) {
        is FetchResult.Success -> {
            removePendingRequest(PendingRequest.Follow(userId))
        }
        is FetchResult.Failure -> {
            // On failure the pending entry is cleared first, then the status goes back to
            // NOT_FOLLOWED so the loading state does not stay.
            removePendingRequest(PendingRequest.Follow(userId))

            // Revert to a non-followed state
            updateFollowStatus(userId = userId, status = FollowStatus.NOT_FOLLOWED)

            // The error type decides the snackbar: a login error gets its own event and every
            // other error shows a generic failure message.
            when (followResult.error) {
                // If the request required login, emit the event to show the appropriate message
                is LoginNeededError -> emitEvent(
                    SnackbarEvent.LoginNeeded(
                        message = imageLoader.get("snackbar_login_needed")
                    )
                )
                else -> emitEvent(
                    SnackbarEvent.Message(
                        message = imageLoader.get("follow_failed")
                    )
                )
            }
        }
    }
}
