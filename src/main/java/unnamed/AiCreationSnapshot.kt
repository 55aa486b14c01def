/*
 * Serializable record of an image: a version number, a MIME type and base64 image data.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.domain.model.AiCreationSnapshot")
data class AiCreationSnapshot(
    val version: Int = 0,
    val mimeType: String = "",
    val imageBase64: String = "",
)
