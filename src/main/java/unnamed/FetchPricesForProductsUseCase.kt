package unnamed

/** The store's prices of the given products (by product id); a product without one is left out. */
class FetchPricesForProductsUseCase(private val billingManager: BillingManager) {
    fun fetch(productIds: List<String>): FetchResult<Map<String, String>> {
        // Before the store connection is set up there are no prices.
        if (!billingManager.isInitialized()) return FetchResult.Success(emptyMap())
        return FetchResult.Success(productIds.mapNotNull { id -> billingManager.getSkuPrice(id)?.let { id to it } }.toMap())
    }
}
