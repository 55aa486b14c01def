/*
 * A closed set of watchface sync outcomes: three stateless singletons and four variants that carry
 * data. Only the close and start variants are data classes with value equality.
 */
package unnamed

sealed class WatchfaceSyncResult {
    object Loading : WatchfaceSyncResult()
    object Idle : WatchfaceSyncResult()
    object Dismissed : WatchfaceSyncResult()
    data class CloseDeletedWatchface(val reasonMessage:String):WatchfaceSyncResult()
    data class StartWatchSync(val watchface: Watchface, val targetPlatform: ChartQuery) : WatchfaceSyncResult()
    class WatchfaceResult(val watchface: Watchface) : WatchfaceSyncResult()
    class GooglePlayIdResult(
        val googlePlayId: String
    ) : WatchfaceSyncResult()
}
