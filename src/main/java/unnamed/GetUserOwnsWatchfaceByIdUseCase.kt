package unnamed

/** Whether the user has bought the face: its store product is among the purchases. */
class GetUserOwnsWatchfaceByIdUseCase(private val billingManager: BillingManager) {
    operator fun invoke(watchface: Watchface): Boolean {
        val productId = watchface.googlePlayId ?: return false
        // Before the store connection is set up there are no purchases to look at.
        if (!billingManager.isInitialized()) return false
        return billingManager.queryAllPurchases().orEmpty().any { productId in it.products }
    }
}
