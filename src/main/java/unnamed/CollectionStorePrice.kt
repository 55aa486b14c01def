/*
 * Pairs a flash-sale price with a regular price, both strings and either possibly null.
 */
package unnamed

data class CollectionStorePrice(
    val flashSalePrice:  String?,
    val regularPrice:  String?
)
