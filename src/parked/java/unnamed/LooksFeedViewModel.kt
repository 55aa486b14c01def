/*
 * Turns a list of comment outcomes into one feed state for a tab and emits it on a shared flow
 * that the UI collects through uiState. Only the first outcome decides between an empty or failure
 * state and a success state. A success lays the items out as rows of pairs and singles. After each
 * emit, the last seen auth state is compared with the new one, and a change triggers refresh,
 * which resets paging and starts a page load in viewModelScope.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.CommentsOutcome.CommentsResultFailure
import unnamed.CommentsOutcome.CommentsResultSuccess

class LooksFeedViewModel(
    private val targetFeedType: FeedTab,
    private val getWristSelfiePageUseCase: GetWristSelfiePageUseCase,
    private val flowWristSelfiePagesUseCase: FlowWristSelfiePagesUseCase,
    private val arrangeWristSelfiesUseCase: ArrangeWristSelfiesUseCase,
    private val flowUserStateUseCase: FlowUserStateUseCase,
    private val stringResolver: StringResolver,
    private val getConnectedDeviceListingUseCase: GetConnectedDeviceListingUseCase,
    private val logger: Logger,
) : BaseViewModel() {

    /**
     * With replay 0, a state emitted while nothing collects is dropped, and a new collector sees
     * only states emitted after it subscribes.
     */
    private val events = MutableSharedFlow<FeedState>(replay = 0)
    var pageOffset: Int = 0
    val uiState: SharedFlow<FeedState> by lazy { events.asSharedFlow() }
    private var currentState: AuthStateFlow? = null
    private var refreshJob: PendingWork? = null
    /**
     * Keys are passed to stringResolver when the feed is empty; POPULAR has no login key, so its
     * empty state carries a null login text.
     */
    private val emptyStates = mapOf<FeedTab, EmptyStateStrings>(
        FeedTab.POPULAR to EmptyStateStrings("looks_feed_empty_popular_title", "looks_feed_empty_popular_message", null),
        FeedTab.LATEST to EmptyStateStrings("looks_feed_empty_latest_title", "looks_feed_empty_latest_message", "looks_feed_empty_latest_login"),
        FeedTab.MY_SELFIES to EmptyStateStrings("looks_feed_empty_myselfies_title", "looks_feed_empty_myselfies_message", "looks_feed_empty_myselfies_login"),
        FeedTab.MY_FACES to EmptyStateStrings("looks_feed_empty_myfaces_title", "looks_feed_empty_myfaces_message", "looks_feed_empty_myfaces_login")
    )

    private suspend fun buildFeedState(cqList: List<CommentsOutcome>, feedType: FeedTab,  authState: AuthStateFlow) {
        // first() throws on an empty list, so callers must pass at least one outcome.
        val first = cqList.first()
        when (first) {
            is CommentsResultFailure -> {
                when (val error = first.error) {
                    is FlowWristSelfiePagesUseCase.WristSelfieFeedEmptyError -> {
                        val isLoggedIn = authState is AuthStateFlow.Connected
                        val emptyState = emptyStates[feedType]
                        if (emptyState != null) {
                            val title = stringResolver[emptyState.titleKey]
                            val message = stringResolver[emptyState.messageKey]
                            val login = emptyState.loginKey?.let { stringResolver[it] }
                            events.emit(
                                FeedState.Empty(
                                    isLoggedIn,
                                    title,
                                    message,
                                    login,
                                    feedType
                                )
                            )
                        } else {
                            // A tab missing from emptyStates still gets an empty state, shown as
                            // logged out with placeholder texts.
                            events.emit(
                                FeedState.Empty(
                                    false,
                                    "N/A",
                                    "N/A",
                                    null,
                                    feedType
                                )
                            )
                        }
                    }

                    else -> {
                        val resolvedError = error.resolve(stringResolver)
                        events.emit(
                            FeedState.Failure(
                                resolvedError,
                                feedType
                            )
                        )
                    }
                }
            }
            else -> {
                val wristSelfieRows = mutableListOf<WristSelfieRow>()
                var index = 0
                var insertedPairIndex = false
                // Trace with five items a..e: a gives Pair(a,b) and leaves 2 slots, b is skipped,
                // c gives Pair(c,d) and leaves 0, d is skipped, and e gives Single(e) and resets
                // to 4. A last odd item becomes a Pair with a null second.
                var remainingSlots = 4
                val flatWristSelfies =
                    cqList.flatMap { (if (it is CommentsResultSuccess) it.items else listOf()) }
                // distinctBy keeps the first item for each objectId, and index walks this
                // deduplicated list, so getOrNull(index + 1) picks the next unique item.
                val uniqueWristSelfies =
                    flatWristSelfies.distinctBy { it.objectId }
                // Rows repeat as two pairs followed by a single item.
                for (outcome in uniqueWristSelfies) {
                    when {
                        insertedPairIndex -> insertedPairIndex = false
                        remainingSlots == 0 -> {
                            wristSelfieRows.add(WristSelfieRow.Single(outcome))
                            remainingSlots = 4
                        }

                        else -> {
                            val second = uniqueWristSelfies.getOrNull(index + 1)
                            wristSelfieRows.add(WristSelfieRow.Pair(outcome, second))
                            // Setting the flag makes the next loop pass skip the item that was
                            // just placed as the second of the pair.
                            insertedPairIndex = second != null
                            remainingSlots -= 2
                        }
                    }
                    index++
                }
                // Even when the first outcome succeeded, a later outcome failing with either empty
                // error marks the success state as empty.
                val empty = cqList.any {
                    it is CommentsResultFailure && (it.error is GetWristSelfiePageUseCase.WristSelfieEmptyError || it.error is FlowWristSelfiePagesUseCase.WristSelfieFeedEmptyError)
                }
                events.emit(
                    FeedState.Success(
                        wristSelfieRows,
                        empty,
                        feedType
                    )
                )
            }
        }
        // currentState starts as null, so the first build always calls refresh; after that, only a
        // change in auth state does.
        if (currentState != authState) refresh(feedType)
        currentState = authState
    }


    override fun onCleared() = Unit

    fun refresh(feedType: FeedTab) {
        // The coroutine reads pageOffset when it runs, so the request covers offsets 0 to 15 only
        // if nothing changes pageOffset first.
        pageOffset = 0

        viewModelScope.launch {
            val params = GetWristSelfiePageUseCase.WristSelfieRequest.WristSelfieRequestParams(
                pageOffset,
                pageOffset + 15,
                true,
                feedType
            )
            getWristSelfiePageUseCase.loadWristSelfies(
                params
            )
        }
    }
}
