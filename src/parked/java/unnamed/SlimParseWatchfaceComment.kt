/*
 * A serializable record holding an id, author, message and createdAt string; the reply target,
 * attachment and watchface fields are null when absent from input.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.parse.SlimParseWatchfaceComment")
data class SlimParseWatchfaceComment(
    val objectId: String,
    val author: CommentDto,
    val message: String,
    val createdAt: String,
    val inReplyTo: ParseObject2? = null,
    val attachment: CommentAttachment? = null,
    val watchface: ParseObject2? = null,
)
