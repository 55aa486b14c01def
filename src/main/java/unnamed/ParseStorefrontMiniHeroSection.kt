package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Several serial names differ from the property names:
 * isFakeParseObject is "fakeParseObject", type is "targetType" and visualType is "visual".
 */

@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseStorefrontMiniHeroSection")
data class ParseStorefrontMiniHeroSection(
    val title: String,
    val contentType: String = "collections",
    val targetSections: List<ParseWatchfaceStoreSection>,
    @SerialName("fakeParseObject")
    val isFakeParseObject: Boolean = false,
    @SerialName("targetType")
    val type: TargetType,
    @SerialName("visual")
    val visualType: String,
    val objectId: String,
    val order: Float
) : StoreSection()
