/*
 * Emits the playback-stopped step on the chime preview event stream.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.chimePlayStateStoppedAction(viewModel: WatchfaceDetailViewModel) {
    viewModel.selfieLikeEvents.emit(ChimePreviewStep.PlaybackStopped)
}
