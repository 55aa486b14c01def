/*
 * Acts only while the sync is pending. Without a reward it sets Retry progress; with one it
 * records the ad, stores resolveSyncCta's result in syncState and runs the sync.
 */
package unnamed

suspend fun rewardedDismiss(viewModel: WatchfaceDetailViewModel, rewarded: Boolean, request: Watchface) {
    if (viewModel.syncSource != SyncAction.Pending) return

    if (!rewarded) {
        viewModel.setSyncProgress(request.id, SyncAction.Retry)
        return
    }

    // Register ad shown and resolve state
    viewModel.registerAdShownUseCase(AdEvent.Rewarded.Shown(request.id))
    viewModel.syncState = viewModel.resolveSyncCta(request)
    viewModel.performWatchfaceSync(request)
}
