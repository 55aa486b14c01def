/*
 * A watchbox slot is either Empty or holds exactly one WatchfaceProduct.
 */
package unnamed

sealed class WatchboxItem {
    object Empty: WatchboxItem()
    data class WatchboxItemProduct(val product: WatchfaceProduct): WatchboxItem()
}
