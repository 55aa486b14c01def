/*
 * States of a comment sync: idle, loading, a loaded comment tree, or an error message.
 */
package unnamed

sealed class SyncResult {
    object Idle : SyncResult()
    object Loading : SyncResult()
    data class Success(val comments: CommentTree<Comment>) : SyncResult()
    data class Failure(val errorMessage: String) : SyncResult()
}
