/*
 * Runs an optimistic follow or unfollow of one user on a list view model. It queues a pending
 * event, marks the row as loading, awaits the use case, then removes the event and sets the row's
 * final followed state. On any non-success outcome the row returns to its earlier followed value
 * and a snackbar event is raised. An unfollow that fails for a reason other than login also
 * reloads the list data.
 */
package unnamed

suspend fun unfollowUser(viewModel: UserListViewModel, userId: String) {

    // The event is queued before the loading state and the use case call, and every outcome branch
    // removes the same Unfollow event afterwards.
    viewModel.queueEvent(UserTarget.Unfollow(userId))

    viewModel.updateUserFollowStatus(userId, FollowState.FollowStateLoading)

    // execute use case
    val result = viewModel.updateFollowStatusUseCase.setFollowStatus(userId, FollowAction.Unfollow)
    when (result) {
        FollowStatusOutcome.Success -> {
            viewModel.removeEvent(UserTarget.Unfollow(userId))
            viewModel.updateUserFollowStatus(userId, FollowState.FollowStateLoaded(false))
        }
        else -> {
            viewModel.removeEvent(UserTarget.Unfollow(userId))

            // return to state with user marked as followed
            viewModel.updateUserFollowStatus(userId, FollowState.FollowStateLoaded(true))

            // LoginNeeded only raises its snackbar; every other non-success outcome also reloads
            // the list for userListId.
            if (result == FollowStatusOutcome.LoginNeeded) {
                viewModel.setSnackbarEvent(UserListViewModel.SnackbarEvent.LoginNeeded)

            } else {
                viewModel.setSnackbarEvent(UserListViewModel.SnackbarEvent.UnfollowFailed)

                viewModel.loadUserListData(viewModel.userListId)
            }
        }
    }
}

/** The counterpart of [unfollowUser]: a failed follow puts the row back to not followed. */
suspend fun followUser(viewModel: UserListViewModel, userId: String) {
    viewModel.queueEvent(UserTarget.Follow(userId))
    viewModel.updateUserFollowStatus(userId, FollowState.FollowStateLoading)
    val result = viewModel.updateFollowStatusUseCase.setFollowStatus(userId, FollowAction.Follow)
    // The Follow event is removed once before branching, so all outcomes share this step; no
    // outcome here reloads the list.
    viewModel.removeEvent(UserTarget.Follow(userId))
    when (result) {
        FollowStatusOutcome.Success -> viewModel.updateUserFollowStatus(userId, FollowState.FollowStateLoaded(true))
        FollowStatusOutcome.LoginNeeded -> {
            viewModel.updateUserFollowStatus(userId, FollowState.FollowStateLoaded(false))
            viewModel.setSnackbarEvent(UserListViewModel.SnackbarEvent.LoginNeeded)
        }
        FollowStatusOutcome.Failure -> {
            viewModel.updateUserFollowStatus(userId, FollowState.FollowStateLoaded(false))
            viewModel.setSnackbarEvent(UserListViewModel.SnackbarEvent.FollowFailed)
        }
    }
}
