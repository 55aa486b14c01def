package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A featured-store section about one face. */
@Serializable
data class ParseStorefrontWatchfaceSection(
    val watchface: ParseLiveWatchface,
    @SerialName("generated") val isGeneratedSection: Boolean = false,
    @SerialName("targetType") val type: TargetType,
    @SerialName("visual") val visualType: String,
    val objectId: String,
    val order: Float,
) : StoreSection()
