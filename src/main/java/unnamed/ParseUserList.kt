/*
 * Holds one user list decoded through kotlinx serialization, with its member users as CommentDto
 * values.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ParseUserList(
    val objectId: String,
    val status: String,
    val slug: String,
    val name: String,
    val description: String,
    val users: List<CommentDto>,
)
