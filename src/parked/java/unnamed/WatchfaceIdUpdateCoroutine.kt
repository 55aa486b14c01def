/*
 * Switches the comments view model to a new watchface by resetting paging state and clearing
 * loaded comments. It cancels any previous comment collection job before launching a new one for
 * this id, then loads the first page and records a tracking event.
 */
package unnamed

class WatchfaceIdUpdateCoroutine(
    val viewModel: WatchfaceCommentsViewModel,
    val watchfaceId: String
) {

    fun run() {
        viewModel.watchfaceId = watchfaceId
        viewModel.offset = 0
        viewModel.endReached = false
        viewModel.loadedComments.clear()

        viewModel.selectedComment?.cancel(null)
        viewModel.selectedComment = AppUtilities.launchCoroutineDefault(
            viewModel.scope,
            null,
            null,
            StartCommentCollectionContinuation(viewModel, watchfaceId, null),
            3
        )

        viewModel.loadPage(true)

        val iw = WatchfaceCommentsEvent(watchfaceId)
        viewModel.trackEventUseCase.execute(iw)
    }
}
