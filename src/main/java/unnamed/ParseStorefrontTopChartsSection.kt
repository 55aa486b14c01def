/*
 * Serializable storefront section holding a titled, ordered list of watchfaces. Several properties
 * read differently named JSON keys, and isFakeParseObject falls back to false when its key is
 * absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseStorefrontTopChartsSection")
data class ParseStorefrontTopChartsSection(
    val title: String,
    val targetWatchfaces: List<ParseLiveWatchface>,
    @SerialName("fakeParseObject")
    val isFakeParseObject: Boolean = false,
    @SerialName("targetType")
    val type: TargetType,
    @SerialName("visual")
    val visualType: String,
    val objectId: String,
    val order: Float
) : StoreSection()
