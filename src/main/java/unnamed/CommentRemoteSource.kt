/*
 * Declares suspending calls to fetch a selfie's comment page and delete comments.
 */
package unnamed

interface CommentRemoteSource {
    suspend fun fetchCommentPage(
        selfieId: String,
        authState: AuthState
    ): Any?

    suspend fun deleteComment(commentId: String): Any?
}
