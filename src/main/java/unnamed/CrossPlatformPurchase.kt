/*
 * Immutable purchase record of a required receipt and an optional order id, compared by both
 * fields.
 */
package unnamed

data class CrossPlatformPurchase(
    val orderId: String?,
    val receipt: String
)
