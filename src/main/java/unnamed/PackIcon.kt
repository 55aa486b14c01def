package unnamed

/** A token pack's store price. */
data class PackIcon(
    val amountMicros: Long,
    val productId: String,
    val formattedPrice: String,
    val currencyCode: String,
)
