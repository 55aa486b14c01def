/*
 * Value holder for token purchase bookkeeping, in which every field defaults to null or empty.
 */
package unnamed

data class TokenRuntimeState(
    val purchaseOwnerKey: String? = null,
    val purchaseRequest: TokenPurchaseRequest? = null,
    val finishTransactionIds: List<String> = emptyList(),
    val finishOwnerKeys: Map<String, String> = emptyMap(),
    val completionOwnerKey: String? = null,
    val feedbackTransactionId: String? = null,
    val balanceBeforePurchase: Long? = null
)
