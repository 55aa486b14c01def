package unnamed

import unnamed.GetWatchfacePurchasedStateUseCase.PurchaseState

class WatchfaceListMapper(
    val getWatchfacePurchasedStateUseCase: GetWatchfacePurchasedStateUseCase,
    val fetchPricesForProductsUseCase: FetchPricesForProductsUseCase
) {
    suspend fun mapWatchfaces(watchfaces: List<Watchface>): List<TargetProduct> {
        // Watchfaces without a store id are skipped and later map to NoProduct.
        val productIds = watchfaces.mapNotNullTo(ArrayList()) { it.googlePlayId }
        // A failed price fetch gives an empty map, so each store-backed watchface shows
        // Unavailable instead of failing the list.
        val priceMap = fetchPriceMap(productIds)

        // Only purchased entries are kept, so an absent id reads as not purchased.
        val purchasedMap =
            watchfaces.map { watchface ->
                watchface.id to
                    if (getWatchfacePurchasedStateUseCase.repository.isPurchased(watchface.id)) {
                        PurchaseState.Purchased
                    } else {
                        PurchaseState.NotPurchased
                    }
            }.filter { it.second is PurchaseState.Purchased }.toMap()

        return watchfaces.map { watchface ->
            val productPrice =
                watchface.googlePlayId?.let { priceMap[it] ?: "Unavailable" }
            val price =
                when {
                    productPrice != null && productPrice != "Unavailable" -> PriceState.Price(productPrice)
                    productPrice == "Unavailable" -> PriceState.Unavailable
                    else -> PriceState.NoProduct
                }

            TargetProduct(
                watchface = watchface,
                price = price,
                isPurchased = purchasedMap[watchface.id] != null
            )
        }
    }

    suspend fun fetchPriceMap(productIds: ArrayList<String>): Map<String, String> =
        when (val result = fetchPricesForProductsUseCase.fetch(productIds)) {
            is FetchResult.Success -> result.value
            is FetchResult.Failure -> emptyMap()
        }
}
