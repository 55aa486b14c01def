/*
 * Groups the callbacks for refreshing, picking a Watchface, confirming and completing.
 */
package unnamed

data class WatchfaceSuggestionsCallbacks(
    val onRefreshClicked: () -> Unit,
    val onWatchfaceClicked: (watchface: Watchface) -> Unit,
    val onConfirmClicked: () -> Unit,
    val onComplete: () -> Unit,
)
