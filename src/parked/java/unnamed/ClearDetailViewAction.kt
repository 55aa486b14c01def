/*
 * Sends a Clear command to the detail view through the sync events.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.clearDetailViewAction(viewModel: WatchfaceDetailViewModel) {
    viewModel.syncEvents.emit(DetailViewCommand.Clear)
}
