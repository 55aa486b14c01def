package purchase

/** Told the outcome of a purchase flow that it started; sku is null when none was bought. */
interface PurchaseResultListener {
    fun onPurchaseResult(sku: String?, result: PurchaseResult)
}
