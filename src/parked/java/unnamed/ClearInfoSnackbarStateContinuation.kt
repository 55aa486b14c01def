/*
 * Each invoke emits an EmptyEvent into the view model's adEvents.
 */
package unnamed

class ClearInfoSnackbarStateContinuation(
    private val viewModel: WatchfaceDetailViewModel
) {
    suspend fun invoke() {
        viewModel.adEvents.emit(AnalyticsEvent.EmptyEvent)
    }
}
