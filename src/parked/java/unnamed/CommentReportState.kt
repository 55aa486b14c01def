/*
 * States for reporting a comment: Idle, Failure with a message, or Success with the look,
 * comments, optional email, author flags and optional non-fatal error.
 */
package unnamed

sealed class CommentReportState {
    object Idle : CommentReportState()
    data class Failure(val errorMessage: String) : CommentReportState()
    data class Success(
        val wristSelfie: DomainWristSelfie,
        val commentState: CommentsResult,
        val currentUserEmail: String?,
        val isCurrentUserAuthor: Boolean,
        val isAuthorFollowed: Boolean,
        val nonFatalError: NonFatalError?
    ) : CommentReportState()
}
