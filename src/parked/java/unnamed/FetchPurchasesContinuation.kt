/*
 * Suspends on the view model's payment handler to load purchases and returns its result unchanged.
 */
package unnamed

public suspend fun GoPremiumViewModel.fetchUserPurchases(): Any? {
    return paymentHandler.loadPurchases()
}
