/*
 * Serializable model holding one optional AttachedFile, null by default, under a fixed serial
 * name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.parse.CommentAttachment")
data class CommentAttachment(
    val file: AttachedFile? = null
)
