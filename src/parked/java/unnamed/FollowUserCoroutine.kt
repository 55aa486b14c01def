/*
 * Runs a follow request for one user on the likers view model. It registers a Follow target, shows
 * a loading status, calls the follow-status use case and then clears the target on either outcome.
 * On failure it also resets the status to not followed and posts a notice: an error asking the
 * user to log in when the error is MR3, and an info message otherwise.
 */
package unnamed

class FollowUserCoroutine(
    private val viewModel: LikersViewModel,
    private val userId: String,
) {
    suspend fun run() {
        viewModel.addLiker(
            target = UserTarget.Follow(
                userId = userId
            )
        )
        // LOADING is set before the use case call, so the pending state shows while the call
        // suspends.
        viewModel.setFollowStatus(
            userId = userId,
            status = AuthorFollowStatus.LOADING
        )
        val params = FollowStatusParams.Follow(
            userId = userId
        )
        val result = viewModel.updateFollowStatusUseCase.invoke(
            params = params
        )
        when(result) {
            is CommentsOutcome.Success -> {
                // Both branches clear the same Follow target that was added at the start.
                viewModel.clearLikers(
                    target = UserTarget.Follow(
                        userId = userId
                    )
                )
            }
            is CommentsOutcome.Failure -> {
                viewModel.clearLikers(
                    target = UserTarget.Follow(
                        userId = userId
                    )
                )
                // Reverting to NOT_FOLLOWED undoes the LOADING status set before the call.
                viewModel.setFollowStatus(
                    userId = userId,
                    status = AuthorFollowStatus.NOT_FOLLOWED
                )
                val isLoginNeeded = (result.error is MR3)
                val notice = when {
                    isLoginNeeded -> {
                        val getResult = viewModel.stringResolver.get("snackbar_login_needed")
                        Notice.Error(
                            message = getResult
                        )
                    }
                    else -> {
                        val getResult = viewModel.stringResolver.get("follow_failed")
                        Notice.Info(
                            message = getResult
                        )
                    }
                }
                viewModel.updateLoadedState(
                    notice = notice
                )
            }
        }
    }
}
