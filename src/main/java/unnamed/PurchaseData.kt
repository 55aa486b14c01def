package unnamed

/** The data the server needs to verify one token purchase. */
data class PurchaseData(
    val store: StoreType,
    val packId: String,
    val productId: String,
    val transactionId: String,
    val purchaseToken: String,
) {
    /** The proof that the server checks: for Google the purchase token is the signed evidence. */
    fun toProof(): TokenPurchaseProof = TokenPurchaseProof(store, transactionId, productId, transactionId, purchaseToken)
}
