package unnamed

/**
 * The signed-in account's token wallet as the server reports it (see ParseTokenWallet.toWalletModel).
 */
data class CacheStats(
    val balance: Long,
    val available: Long,
    val reserved: Long,
    val deficit: Long,
    val pendingCredits: Long,
    val reviewRequired: Boolean,
    val reservation: TokenReservation?,
) {
    /** A wallet under review can't buy tokens. */
    val isBlocked: Boolean get() = reviewRequired

    /** Purchased tokens that the server has not credited yet. */
    val isPending: Boolean get() = pendingCredits > 0L
}
