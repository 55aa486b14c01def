/*
 * Serializable media record with a file, an optional preview, a content type defaulting to image,
 * and timestamp strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseWatchfaceMedia")
data class ParseWatchfaceMedia (
    val objectId: String,
    val file: ParseFile2,
    val contentType: String? = "image",
    val preview: ParseFile2? = null,
    val createdAt: String,
    val updatedAt: String
)
