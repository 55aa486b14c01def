package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A featured-store section about one designer. */
@Serializable
data class ParseStorefrontFeaturedAuthorSection(
    val targetAuthor: CommentDto? = null,
    val watchfaceCount: Int = 0,
    @SerialName("generated") val isGeneratedSection: Boolean = false,
    @SerialName("targetType") val type: TargetType,
    @SerialName("visual") val visualType: String,
    val objectId: String,
    val order: Float,
) : StoreSection()
