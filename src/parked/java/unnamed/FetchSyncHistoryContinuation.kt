/*
 * Loads watchfaces for the platform of the watch session's current device, then sends either a
 * success or an error result to resultChannel.
 */
package unnamed

import unnamed.CommentsResult.CommentsResultFailure
import unnamed.CommentsResult.CommentsResultSuccess

private suspend fun SyncHistoryViewModel.fetchSyncHistory() {
    val platform = watchSession.state.current().device.platform
    val selector = WatchfaceFilter.Platform.PlatformSelection(platform = platform)

    return when (val result = platformFetcher.getWatchfacesForPlatform(selector, false)) {
        is CommentsResultSuccess -> {
            resultChannel.send(WatchfacesResult.Success(result.value))
        }
        is CommentsResultFailure -> {
            // A failure is turned into a message by looking up its error key in errorMessages.
            resultChannel.send(WatchfacesResult.Error(errorMessages[result.error.key]))
        }
    }
}
