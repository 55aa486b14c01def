/*
 * Loads and keeps the comment state of one watchface up to date. It emits a loading state, then
 * combines the comment flow with the current-user flow. On every combined emission it replaces the
 * view model's loaded comments, builds a sorted comment tree and emits a loaded state. Debug
 * logging is checked against the minimum severity first, so message strings are only built when
 * they would be logged.
 */
package unnamed

import kotlinx.coroutines.flow.combine

class StartCommentCollectionContinuation(
    private val viewModel: WatchfaceDetailCommentViewModel,
    private val watchfaceId: String,
) {
    suspend operator fun invoke() {
        val logger = viewModel.logger
        if (logger.config.minSeverity <= LogSeverity.Debug) {
            logger.processLog(LogSeverity.Debug, logger.tag, "startCommentCollection(watchfaceId=$watchfaceId)", null)
        }
        // Loading is emitted before collection starts, so observers see it until the first
        // combined emission.
        viewModel.stateFlow.emit(WatchfaceDetailCommentState.LoadingState)
        // combine waits for both flows to emit once, then fires on each new value from either.
        // collect suspends until both flows complete or the coroutine is cancelled.
        viewModel.flowWatchfaceCommentsUseCase(watchfaceId).combine(
            viewModel.flowCurrentUserUseCase(),
        ) { comments, currentUser -> comments to currentUser }
            .collect { (comments, currentUser) ->
                val log = viewModel.logger
                if (log.config.minSeverity <= LogSeverity.Debug) {
                    log.processLog(
                        LogSeverity.Debug,
                        log.tag,
                        "commentFlow emission size=${comments.size} didReachEnd=${viewModel.endReached}",
                        null,
                    )
                }
                viewModel.sortOrder = currentUser
                // Clearing first makes loadedComments mirror only the latest emission.
                viewModel.loadedComments.clear()
                viewModel.loadedComments.addAll(comments)
                val commentTree = viewModel.structureCommentTreeUseCase(comments).sorted()
                if (log.config.minSeverity <= LogSeverity.Debug) {
                    log.processLog(
                        LogSeverity.Debug,
                        log.tag,
                        "commentTree built rootCount=${commentTree.comments.size}",
                        null,
                    )
                }
                // didFetchAllComments and showOwnOnly are read from the view model as they stand
                // at each emission. Nothing here changes them.
                viewModel.stateFlow.emit(
                    WatchfaceDetailCommentState.LoadedState(
                        commentTree = commentTree,
                        didFetchAllComments = viewModel.endReached,
                        isLoading = false,
                        listing = CommentListing(
                            sortOrder = viewModel.sortOrder,
                            filters = NoCommentFilter,
                            showOwnOnly = viewModel.showOwnOnly,
                        ),
                        null,
                    ),
                )
            }
    }
}
