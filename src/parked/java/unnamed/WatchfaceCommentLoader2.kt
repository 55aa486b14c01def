/*
 * fetchComments reads the user id once before calling the repository, then maps a successful page
 * through the timestamp formatter and toCommentItem; an error result maps to the single shared
 * GENERIC_FAILURE key.
 */
package unnamed

/**
 * Loads a page of comments for a watchface and marks the ones written by the current user.
 * */
class WatchfaceCommentLoader2(
    val formatTimestampDurationUseCase: FormatTimestampDurationUseCase,
    val getUserStateUseCase: UserAuthenticationHolder,
    val watchfaceCommentRepository: DeviceRepository,
) {

    class CommentFetchFailure(key: String) : ErrorMessageKey(key) {
        companion object {
            val GENERIC_FAILURE = CommentFetchFailure("generic_comment_fetch_failure")
        }
    }

    suspend fun fetchComments(
        watchfaceId: String,
        pageNumber: Int,
        pageSize: Int,
    ): FetchResult<List<CommentItem>> {
        // userId is null when asLoggedIn() gives null; isAuthor then holds only for authors whose
        // objectId is also null.
        val userId = getUserStateUseCase.userStore.userState().asLoggedIn()?.userId

        return when (val result =
            watchfaceCommentRepository.setDeviceSettings(watchfaceId, pageNumber, pageSize)) {
            is LoadResult.SuccessResult -> {
                return FetchResult.ResultSuccess(
                    data = result.value.map { comment ->
                        val timestampText =
                            formatTimestampDurationUseCase.format(comment.createdAt)
                        toCommentItem(
                            comment = comment,
                            relativeTimestamp = timestampText,
                            isAuthor = comment.author.objectId == userId
                        )
                    }
                )
            }
            is LoadResult.ErrorResult -> {
                // The error's details are dropped, so callers only ever see the generic key.
                FetchResult.ResultError(CommentFetchFailure.GENERIC_FAILURE)
            }
        }
    }
}
