/*
 * Loads a watchface's comments page by page and publishes the screen state through a replaying
 * shared flow. loadPage skips overlapping loads and a missing watchfaceId, emits a loading state,
 * and fetches PAGE_SIZE comments starting at offset. It appends them to loadedComments, then
 * either updates the current Content or builds a new one from the comment tree. updateVisibleState
 * and emitNonFatalError change only an existing Content, so they do nothing before a successful
 * load.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

private const val PAGE_SIZE = 20

class WatchfaceDetailCommentViewModel(
    private val getWatchfaceCommentsUseCase: GetWatchfaceCommentsUseCase,
    private val structureCommentTreeUseCase: StructureCommentTreeUseCase<Comment>,
    private val newWatchfaceCommentUseCase: WatchfaceCommentPoster,
    private val flowWatchfaceCommentsUseCase: FlowWatchfaceCommentsUseCase,
    private val deleteWatchfaceCommentUseCase: DeleteWatchfaceCommentUseCase,
    private val flowCurrentUserUseCase: FlowCurrentUserUseCase,
    private val trackEventUseCase: AnalyticsSink,
    private val stringResolver: AndroidStringResolver,
    private val logger: Logger,
) : BaseController() {
    private var watchfaceId: String? = null

    private var selectedComment: AiCreationNavigator? = null

    private var sortOrder: ErrorMessage? = null

    private var showOwnOnly: Boolean = false

    private var offset = 0

    private var endReached = false

    private var isLoading = false

    /**
     * Replay of 1 keeps the latest state readable through current(). A new emit drops the buffered
     * value instead of suspending.
     */
    private val stateFlow = MutableSharedFlow<CommentState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val commentTreeLazy = lazy { commentTree() }

    /**
     * Collects every fetched page in arrival order; a new Content is built from this whole list.
     */
    private val loadedComments = mutableListOf<Comment>()

    override fun onUpdate() {
    }

    private suspend fun updateVisibleState() {
        val currentState = stateFlow.current()
        if (currentState !is CommentState.Content) return
        // Rebuilds the filter from sortOrder and showOwnOnly and keeps every other Content field.
        stateFlow.emit(currentState.copy(filter = CommentFilter(sortOrder, CommentSort.Default, showOwnOnly)))
    }

    /**
     * Reads the Content at call time but emits it later in a launched coroutine, so the caller
     * does not suspend.
     */
    private fun emitNonFatalError(error: CommentError) {
        val currentContent = stateFlow.current()
        if (currentContent is CommentState.Content) {
            scope.launch { stateFlow.emit(currentContent.copy(error = error)) }
        }
    }

    private fun loadPage(fromInitial: Boolean) {
        // isLoading is set before the launch and cleared at the end of the coroutine, so a second
        // call made during a fetch is ignored.
        if (isLoading) return
        val id = watchfaceId
        if (id == null) {
            logger.e { "loadPage called before loadInitial; missing watchfaceId" }
            return
        }
        isLoading = true
        scope.launch {
            // An initial load replaces the whole state with Loading. A later page only marks the
            // existing Content as loading.
            if (fromInitial) {
                stateFlow.emit(CommentState.Loading)
            } else {
                val currentContent = stateFlow.current()
                if (currentContent is CommentState.Content) {
                    stateFlow.emit(currentContent.copy(isLoading = true))
                }
            }
            when (val result = getWatchfaceCommentsUseCase.execute(
                id,
                offset,
                PAGE_SIZE,
            )) {
                is FetchResult.Success -> {
                    logger.d { "loadPage success size=${result.value.size}" }
                    loadedComments.addAll(result.value)
                    // A short page means there is nothing more to load.
                    if (result.value.isEmpty() || result.value.size < PAGE_SIZE) endReached = true
                    run {
                        val currentContent = stateFlow.current()
                        // An existing Content gets only its endReached and isLoading flags
                        // updated. The comment tree is built only when no Content exists yet.
                        if (currentContent is CommentState.Content) {
                            stateFlow.emit(currentContent.copy(endReached = endReached, isLoading = false))
                        } else {
                            // The tree is built from all comments loaded so far and then sorted.
                            val comments = structureCommentTreeUseCase.build(loadedComments).sorted()
                            stateFlow.emit(
                                CommentState.Content(
                                    comments = comments,
                                    endReached = endReached,
                                    isLoading = false,
                                    filter = CommentFilter(sortOrder, CommentSort.Default, showOwnOnly),
                                    error = null,
                                ),
                            )
                        }
                    }
                }
                is FetchResult.Failure -> {
                    logger.e { "Failed to load comments: ${result.error.toMessage(stringResolver)}" }
                    if (!fromInitial) {
                        offset -= PAGE_SIZE
                        if (offset < 0) offset = 0
                    }
                    // A failure replaces the whole state with Error. After that,
                    // updateVisibleState and emitNonFatalError do nothing until a Content is
                    // emitted again.
                    stateFlow.emit(CommentState.Error(message = result.error.toMessage(stringResolver)))
                }
            }
            isLoading = false
        }
    }
}
