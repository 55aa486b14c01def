package unnamed

/** Whether the user has bought the face: its store product is among the purchases. */
class GetUserOwnsWatchfaceByIdUseCase(private val billingManager: BillingManager) {
    operator fun invoke(watchface: Watchface): Boolean = owns(watchface.googlePlayId)

    /** The same for a face of the legacy lists. */
    operator fun invoke(watchface: WatchfaceItem): Boolean = owns(watchface.giveGooglePlayId())

    private fun owns(productId: String?): Boolean {
        productId ?: return false
        // Before the store connection is set up there are no purchases to look at.
        if (!billingManager.isInitialized()) return false
        return billingManager.queryAllPurchases().orEmpty().any { productId in it.products }
    }
}
