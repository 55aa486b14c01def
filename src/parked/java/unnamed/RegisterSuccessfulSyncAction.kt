/*
 * Reports a successful sync of a watchface on a platform, passing the view model's pending
 * selection along.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.registerSuccessfulSyncAction(watchfaceId: String, devicePlatform: DevicePlatform, viewModel: WatchfaceDetailViewModel) {
    viewModel.registerSuccessfulWatchfaceSyncUseCase
        .invoke(watchfaceId, devicePlatform, viewModel.pendingSelection)
}
