/*
 * On sync failure, shows the message as progress and as an error, and offers a retry for the
 * watchface.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.syncFailedAction(watchface: Watchface, viewModel: WatchfaceDetailViewModel, message: String) {
    viewModel.updateProgress(watchface.id, message)
    viewModel.setSyncProgress(watchface.id, SyncAction.Retry)
    viewModel.showErrorMessage(message)
}
