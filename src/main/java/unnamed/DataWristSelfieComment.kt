/*
 * Holds one comment on a wrist selfie: author, text, like and reply counts, and an optional
 * replied-to comment id.
 */
package unnamed

data class DataWristSelfieComment(
    val objectId: String,
    val author: User,
    val text: String,
    val createdAt: String,
    val updatedAt: String,
    val isLiked: Boolean,
    val likeCount: Int,
    val replyCount: Int,
    val replyToCommentId: String?,
    val wristSelfieId: String
)
