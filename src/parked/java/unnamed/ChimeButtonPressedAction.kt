/*
 * Emits the button-pressed step on the view model's chime preview events.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.chimeButtonPressedAction(viewModel: WatchfaceDetailViewModel) {
    viewModel.selfieLikeEvents.emit(ChimePreviewStep.ButtonPressed)
}
