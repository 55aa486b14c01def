/*
 * Serializable storefront header section, a StoreSection subtype with a fixed polymorphic type
 * name; the JSON keys fakeParseObject, targetType and visual map onto differently named
 * properties.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseStorefrontImageHeaderSection")
data class ParseStorefrontImageHeaderSection(
    val title: String,
    val description: String? = null,
    val bannerImage: ParseFile2,
    val accentColor: String? = null,
    @SerialName("fakeParseObject")
    val isFakeParseObject: Boolean = false,
    @SerialName("targetType")
    val type: TargetType,
    @SerialName("visual")
    val visualType: String,
    val objectId: String,
    val order: Float
): StoreSection()
