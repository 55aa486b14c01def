package unnamed

/**
 * Prices store sections by fetching every section's SKUs in one call and attaching a PriceInfo to
 * each section. Both SKU kinds from each target collection are gathered first, then looked up in
 * the returned SKU-to-price map. A fetch failure is passed on with the same error and no partial
 * map.
 */
class PriceMapper(val fetchPriceForProductUseCase: FetchPricesForProductsUseCase) {

    suspend operator fun invoke(items: List<WatchfaceStoreSection>): FetchResult<Map<WatchfaceStoreSection, PriceInfo?>> {
        // Sections lacking either SKU contribute nothing for it; duplicate SKUs are not removed
        // before the fetch.
        val skus = buildList {
            addAll(items.mapNotNull { it.targetCollection.googlePlayId })
            addAll(items.mapNotNull { it.targetCollection.flashSaleGooglePlayId })
        }

        val result = fetchPriceForProductUseCase.fetch(skus)

        return when (result) {
            is FetchResult.Success -> {
                val skuToPrice = result.value
                // Every input section becomes a key, so the result has one entry per distinct
                // section even when it has no price.
                val mapped = items.associateWith { watchface ->
                    val legacy = watchface.targetCollection.googlePlayId?.let { skuToPrice[it] }
                    val premium = watchface.targetCollection.flashSaleGooglePlayId?.let { skuToPrice[it] }
                    // A section maps to null only when neither of its SKUs found a price; one
                    // found price is enough for a PriceInfo.
                    if (legacy != null || premium != null) {
                        PriceInfo(
                            legacyPrice = premium,
                            premiumPrice = legacy
                        )
                    } else null
                }
                FetchResult.Success(mapped)
            }

            is FetchResult.Failure -> {
                FetchResult.Failure(result.error)
            }
        }
    }
}
