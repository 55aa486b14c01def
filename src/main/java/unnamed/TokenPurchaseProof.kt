/*
 * Value object for a purchase record holding a provider, product and transaction with an optional
 * order id and signature. Equality compares all five fields, while the text form shows only
 * provider and product and hides the rest.
 */
package unnamed

class TokenPurchaseProof(
    val provider: StoreType,
    val orderId: String?,
    val productId: String,
    val transactionId: String,
    val signature: String?
) {
    override fun equals(other: Any?): Boolean {
        return this === other || other is TokenPurchaseProof &&
            provider == other.provider &&
            orderId == other.orderId &&
            productId == other.productId &&
            transactionId == other.transactionId &&
            signature == other.signature
    }

    /**
     * Uses the usual 31-multiplier hash over the same fields that equals compares, with a null
     * order id or signature adding 0, so equal proofs hash equal.
     */
    override fun hashCode(): Int {
        var result = provider.hashCode()
        result = 31 * result + (orderId?.hashCode() ?: 0)
        result = 31 * result + productId.hashCode()
        result = 31 * result + transactionId.hashCode()
        return 31 * result + (signature?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "TokenPurchaseProof(provider=$provider, productId=$productId, evidence=redacted)"
    }
}
