/*
 * Immutable snapshot of the token wallet screen: login state, wallet stats, packs and products,
 * the selected pack, discounts, loading, error and store flags, and the purchase request and
 * completion. Every field defaults to empty, false or null.
 */
package unnamed

data class TokenWalletViewState(
    val isLoggedIn: Boolean = false,
    val wallet: CacheStats? = null,
    val packs: List<TokenPack> = emptyList(),
    val loading: Boolean = false,
    val errorMessage: String? = null,
    val purchaseRequest: TokenPurchaseRequest? = null,
    val finishTransactionIds: List<String> = emptyList(),
    val products: Map<String, PackIcon> = emptyMap(),
    val selectedPackId: String? = null,
    val discounts: Map<String, Int> = emptyMap(),
    val canPurchase: Boolean = false,
    val storeFailed: Boolean = false,
    val purchaseCompletion: TokenPurchaseCompletion? = null,
)
