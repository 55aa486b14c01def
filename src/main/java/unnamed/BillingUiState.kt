package unnamed

/**
 * What the token shop shows of the store: priced products by id, the account's token purchases,
 * whether the last query failed, how often checkout was cancelled, and a counter that changes
 * each time the shop asks for recovery.
 */
data class BillingUiState(
    val products: Map<String, PackIcon> = emptyMap(),
    val purchases: List<PurchaseInfo> = emptyList(),
    val failed: Boolean = false,
    val checkoutCancelledCount: Int = 0,
    val recoveryRequested: Int = 0,
)
