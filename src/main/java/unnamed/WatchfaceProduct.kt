/*
 * Immutable value pairing a watchface with its price state and an ownership flag.
 */
package unnamed

data class WatchfaceProduct(
    val watchface: Watchface,
    val price: PurchaseState,
    val doesUserOwnWatchface: Boolean
)
