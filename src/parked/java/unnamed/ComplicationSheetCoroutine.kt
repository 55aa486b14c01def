/*
 * Suspending action that emits null on the view model's sheetShownEvents flow.
 */
package unnamed

class ComplicationSheetCoroutine(
    val viewModel: WatchfaceDetailViewModel
) {
    suspend fun run() {
        viewModel.sheetShownEvents.emit(null)
    }
}
