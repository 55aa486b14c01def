package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Parse object describing an internal ad.
 *
 * The last four fields are optional and default to null.
 */
@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseFacerInternalAd")
data class ParseFacerInternalAd(
    val objectId: String,

    @SerialName("__type")
    val parseType: String,

    val className: String,

    val type: String,

    val url: String,

    val urlDescription: String,

    val buttonColor: String,

    val style: String,

    val targetIds: List<String>,

    val status: String,

    val createdAt: String,

    val updatedAt: String,

    val bannerText: String? = null,

    val icon: ParseAsset? = null,

    val background: ParseAsset? = null,

    val config: JsonObject? = null,
)
