/*
 * Loads comments for a request's objectId from the repository, passing the current user's session
 * token. Successes become comment items with formatted timestamps and an own-comment flag, and any
 * error becomes a single generic failure.
 */
package unnamed

class WristSelfieCommentsLoader(
    val formatTimestampDurationUseCase: FormatTimestampDurationUseCase,
    val getUserStateUseCase: GetUserStateUseCase,
    val wristSelfieCommentRepository: WristSelfieCommentRepository,
)  {

    class FetchFailure(errorCode: String) : ErrorCode(errorCode) {

        companion object {
            /**
             * This one shared instance is returned for every ErrorResult, so error details from
             * the repository are not passed on.
             */
            @JvmField
            val genericFetchFailure = FetchFailure("generic_comment_fetch_failure")
        }
    }


    suspend fun loadComments(request: AudioRequest): CommentsOutcome {
        val user: AuthState = getUserStateUseCase.repository.getAuthState()
        val token: LoggedInUser? = user.asLoggedIn()
        // Comments are still fetched when nobody is logged in, with a null session token.
        val sessionToken = token?.sessionToken

        val result = wristSelfieCommentRepository.fetchComments(request.objectId, sessionToken = sessionToken)
        return when(result) {
            is FetchResult.SuccessResult -> {
                CommentsOutcome.CommentsResultSuccess(
                    result.value.map { comment ->
                        val formattedTimestamp = formatTimestampDurationUseCase.format(comment.createdAt)
                        // The own-comment flag compares each author id with the logged-in user id,
                        // which is null when nobody is logged in. asLoggedIn is evaluated again
                        // for every comment.
                        MessageFactory.toCommentItem(comment, formattedTimestamp, comment.author.id == user.asLoggedIn()?.userId, request)
                    }
                )
            }
            is FetchResult.ErrorResult -> {
                CommentsOutcome.CommentsResultFailure(
                    FetchFailure.genericFetchFailure
                )
            }
        }
    }
}
