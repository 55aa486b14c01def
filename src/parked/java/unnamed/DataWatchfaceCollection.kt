/*
 * Holds one collection record as a data class, so equality, hashing and copy use all seventeen
 * constructor properties, and its id satisfies Identifiable2.
 */
package unnamed

/**
 * watchfaces is star-projected, so its elements read back only as Any?.
 */
data class DataWatchfaceCollection(
    override val id: String,
    val name: String,
    val description: String,
    val status: String,
    val slug: String,
    val platform: String,
    val heroArt: UrlResource?,
    val totalWatchfaceCount: Int,
    val publishedAt: Instant2?,
    val createdAt: Instant2,
    val updatedAt: Instant2,
    val user: UserProfile2?,
    val isGeneratedCollection: Boolean,
    val flashSaleStoreId: String?,
    val collectionStoreId: String?,
    val saleExpiryDate: Instant2?,
    val watchfaces: ArrayList<*>,
) :
    Identifiable2
