/*
 * Fetches store prices for all faces in one call, then builds one product per face, pairing a
 * price state with the ownership result. A failed price fetch yields an empty map, so every face
 * with a store id then gets an invalid price instead of an error.
 */
package unnamed

/** Turns faces into products: each with its store price (or none for a free face) and whether the user owns it. */
class WatchfaceListMapper(
    val getWatchfacePurchasedStateUseCase: GetUserOwnsWatchfaceByIdUseCase,
    val fetchPricesForProductsUseCase: FetchPricesForProductsUseCase
) {
    fun mapWatchfaces(watchfaces: List<Watchface>): List<WatchfaceProduct> {
        // Faces without a store id are skipped, so the request holds only ids that can have
        // prices.
        val productIds = watchfaces.mapNotNullTo(ArrayList()) { it.googlePlayId }
        val priceMap = fetchPriceMap(productIds)

        return watchfaces.map { watchface ->
            val productPrice =
                watchface.googlePlayId?.let { priceMap[it] ?: "Unavailable" }
            // For example, an id priced "$1.99" gives ValidPrice, an id absent from the map gives
            // InvalidPrice, and no id gives Empty.
            val price =
                when {
                    productPrice != null && productPrice != "Unavailable" -> PurchaseState.PriceState.ValidPrice(productPrice)
                    productPrice == "Unavailable" -> PurchaseState.PriceState.InvalidPrice(productPrice)
                    else -> PurchaseState.Empty
                }

            WatchfaceProduct(
                watchface = watchface,
                price = price,
                doesUserOwnWatchface = getWatchfacePurchasedStateUseCase(watchface)
            )
        }
    }

    fun fetchPriceMap(productIds: ArrayList<String>): Map<String, String> =
        when (val result = fetchPricesForProductsUseCase.fetch(productIds)) {
            is FetchResult.Success -> result.value
            is FetchResult.Failure -> emptyMap()
        }
}
