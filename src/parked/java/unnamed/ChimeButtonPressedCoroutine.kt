/*
 * Sends the chime action to the view model's navigation channel, suspending until the channel
 * accepts it.
 */
package unnamed

internal suspend fun LegacyWatchfaceDetailViewModel.chimeButtonPressed() {
    navigationChannel.send(WatchfaceDetailNavigationItem.ChimeAction)
}
