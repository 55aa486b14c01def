package unnamed

/** The purchase whose flow is open, kept until the store answers so that its price can be reported. */
class PendingPurchaseHolder {
    @Volatile
    var value: TrackedPurchase? = null
}
