/*
 * Dismisses the chime sheet by emitting false on the selfie events.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.dismissChimeSheetAction(viewModel: WatchfaceDetailViewModel) {
    viewModel.selfieEvents.emit(false)
}
