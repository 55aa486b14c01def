package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The collection a featured-store section shows: its faces and the user who made it, with the
 * collection's store product, its flash-sale product and the sale's end.
 */
@Serializable
data class TargetCollection(
    val objectId: String,
    @SerialName("name") val title: String,
    val description: String? = null,
    val slug: String? = null,
    @SerialName("hero_art") val heroArt: ParseFile2? = null,
    @SerialName("user") val owner: CommentDto? = null,
    @SerialName("products") val watchfaces: List<ParseLiveWatchface> = emptyList(),
    @SerialName("googlePlayId") val collectionGooglePlayId: String? = null,
    val flashSaleGooglePlayId: String? = null,
    val saleExpiryDate: ParseDate? = null,
)
