package unnamed

/** The data the server needs to verify one token purchase. */
data class PurchaseData(
    val store: StoreType,
    val packId: String,
    val productId: String,
    val transactionId: String,
    val purchaseToken: String,
)
