/*
 * Sends an unfollow request for the author and emits a message effect only when the result is an
 * error.
 */
package unnamed

internal suspend fun LooksDetailViewModel.unfollowAuthor(
    authorId: String?
) {
    val latestResult = updateFollowStatus.execute(UpdateFollowStatusUseCase.FollowStatusParams.UnfollowRequest(authorId))
    when (latestResult) {
        is FetchResult.ResultSuccess -> {
            // Nothing further to do on success
        }

        is FetchResult.ResultError -> {
            emitMessageEffect(latestResult)
        }
    }
}
