package unnamed

/**
 * Result of a token purchase.
 */
public data class TokenPurchaseCompletion(public val id: String, public val previousBalance: Long?, public val balance: Long)
