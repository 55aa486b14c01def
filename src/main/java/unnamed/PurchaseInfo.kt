package unnamed

/** A token purchase as the store reported it, and whether it still waits for payment. */
data class PurchaseInfo(val purchaseData: PurchaseData, val isPending: Boolean)
