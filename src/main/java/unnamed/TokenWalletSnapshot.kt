/*
 * Holds one immutable view of token wallet state; every field has a default, so a bare
 * TokenWalletSnapshot() gives a logged-out, empty starting value.
 */
package unnamed

data class TokenWalletSnapshot(
    val isLoggedIn: Boolean = false,
    val wallet: CacheStats? = null,
    val packs: List<TokenPack> = emptyList(),
    val purchaseRequest: TokenPurchaseRequest? = null,
    val finishTransactionIds: List<String> = emptyList(),
    val accountKey: String? = null,
    val store: BillingUiState = BillingUiState(),
    val purchaseCompletion: TokenPurchaseCompletion? = null,
)
