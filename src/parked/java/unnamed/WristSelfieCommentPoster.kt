/*
 * Creates a comment through the remote source, then maps its Result: a success becomes a comment
 * item flagged with whether the signed-in user wrote it, and a failure becomes one of two fixed
 * AppException objects, LoginNeededEvent for UserNotLoggedInException and CommentPostFailureEvent
 * otherwise.
 */
package unnamed

/**
 * Posts a new comment on a selfie. Handles requiring a login.
 */
class WristSelfieCommentPoster(
    val wristSelfieCommentRepository: WristSelfieRemoteSource,
    val formatTimestampDurationUseCase: FormatTimestampDurationUseCase,
    val getUserStateUseCase: UserAuthHolder,
    val trackEventUseCase: AnalyticsSink,
) {

    object LoginNeededEvent : AppException("snackbar_login_needed", null)

    object CommentPostFailureEvent : AppException("new_selfie_comment_post_failure", null)

    suspend fun submitComment(
        uiState: EventPayload,
        selfieId: String,
        text: String?
    ): Result<ErrorBase, VideoModel> {

        val result = wristSelfieCommentRepository.createComment(
            eventId = uiState.id,
            selfieId = selfieId,
            text = text
        )

        /**
         * The author check runs before branching; if both the premium account and the comment's
         * author id are null, == counts them as equal.
         */
        val userState = getUserStateUseCase.userRepository.getUserState()
        // The poster is the author when the signed-in user's id matches the new comment's author id
        val isAuthorInputtingComment = userState.getPremiumAccount()?.userId == result.get()?.author?.id

        /**
         * Failures are classified by type alone.
         */
        return result.mapBoth(
            success = { comment ->
                comment.toCommentItem(
                    uiState = uiState,
                    isAuthor = isAuthorInputtingComment,
                    formatTimestampDuration = formatTimestampDurationUseCase,
                )
            },
            failure = { err ->
                when (err) {
                    is UserNotLoggedInException -> LoginNeededEvent
                    else -> CommentPostFailureEvent
                }
            }
        )
    }
}
