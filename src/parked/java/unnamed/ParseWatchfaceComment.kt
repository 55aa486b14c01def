/*
 * Serializable watchface comment under a fixed serial name. The reply target, attachment and
 * watchface are optional and default to null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseWatchfaceComment")
data class ParseWatchfaceComment(
    val objectId: String,
    val author: CommentDto,
    val message: String,
    val createdAt: String,
    val inReplyTo: ParseObject2? = null,
    val attachment: CommentAttachment? = null,
    val watchface: ParseLiveWatchface? = null
)
