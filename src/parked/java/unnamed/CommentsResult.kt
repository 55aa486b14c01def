/*
 * Load states for a comment tree: idle, loading, a loaded tree, or an error message.
 */
package unnamed

sealed class CommentsResult {
    object Idle : CommentsResult()

    object Loading : CommentsResult()

    data class Success(val comments: CommentTree<MessageResult>) : CommentsResult()

    data class Failure(val errorMessage: String) : CommentsResult()
}
