/*
 * Sealed update type: either Idle, or an Emission carrying a list of comments.
 */
package unnamed

sealed class CommentsUpdate {
    object Idle : CommentsUpdate()
    data class Emission(val comments: List<Comment>) : CommentsUpdate()
}
