/*
 * Follows a user from the list view model: a Follow event is queued and the row set to Loading
 * before the use case runs, and that event is removed whatever the outcome.
 */
package unnamed

private suspend fun UserListViewModel.followUser(userId: String) {
    // Show the follow as pending, then reset it and report the error if the request fails.
    queueEvent(Target.Follow(userId))
    updateUserFollowStatus(userId, UiState.Loading)
    when (val result = updateFollowStatusUseCase.call(UpdateFollowStatusUseCase.FollowStatusParams.Follow(userId))) {
        is FetchResult.ResultSuccess -> {
            removeEvent(Target.Follow(userId))
        }
        is FetchResult.ResultError -> {
            removeEvent(Target.Follow(userId))
            updateUserFollowStatus(userId, UiState.Value(false))
            // A not-logged-in error only prompts for login; any other error also reloads the list
            // for userListId.
            if (result.error is NotLoggedInError) {
                setSnackbarEvent(SnackbarEvent.LoginNeeded)
            } else {
                setSnackbarEvent(SnackbarEvent.FollowFailed)
                loadUserListData(userListId)
            }
        }
    }
}
