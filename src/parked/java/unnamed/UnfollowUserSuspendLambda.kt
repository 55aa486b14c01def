package unnamed

suspend fun unfollowUser(viewModel: UserListViewModel, userId: String) {

    // The unfollow event is queued before the request and removed on both success and error.
    viewModel.queueEvent(UserTarget.Unfollow(userId))

    // Shows the row as loading while the request runs.
    viewModel.updateUserFollowStatus(userId, UiState4.Loading)

    // execute use case
    val result = viewModel.updateFollowStatusUseCase(FollowStatusParams.UserFollow.UnfollowRequest(userId))
    when (result) {
        is FetchResult.ResultSuccess -> {
            viewModel.removeEvent(UserTarget.Unfollow(userId))
        }
        is FetchResult.ResultError -> {
            viewModel.removeEvent(UserTarget.Unfollow(userId))

            // return to state with user marked as followed
            viewModel.updateUserFollowStatus(userId, UiState4.Value(true))

            if (result.cause is LoginRequiredException) {
                viewModel.setSnackbarEvent(UserListViewModel.SnackbarEvent.LoginNeeded)

            } else {
                viewModel.setSnackbarEvent(UserListViewModel.SnackbarEvent.UnfollowFailed)

                // Only non-login failures reload the list, refreshing the state after the revert
                // above.
                viewModel.loadUserListData(viewModel.userListId)
            }
        }
    }
}
