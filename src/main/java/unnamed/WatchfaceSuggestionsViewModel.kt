/*
 * Drives a screen of watch-face suggestions and pushes each new screen state to observers through
 * one shared event flow. getRandomizedWatchfaces passes the ids of the faces picked so far to the
 * suggestion use case, splits the answer into rows and caches it in lastResult. onWatchfaceClicked
 * toggles a face in the selection and emits that cached batch again with new instructions.
 * onConfirmClicked acts on whatever is selected at that moment: it favourites each face, follows
 * each face's user and then emits Idle.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class WatchfaceSuggestionsViewModel(
    private val getSuggestedWatchfacesUseCase: WatchfaceSuggestionUseCase,
    private val stringResourceResolver: StringResourceResolver,
    private val updateFollowStatusUseCase: FollowStatusInteractor,
    private val modifyUserWatchBoxUseCase: UpdateWatchfaceFavoriteStatusUseCase,
    private val reportPossibleSystemFailureUseCase: ReportPossibleSystemFailureUseCase,
) : BaseViewModel() {

    /**
     * Replay is 0, so a collector that subscribes late misses earlier states, and with no
     * collector at all an emitted value is lost; at most two undelivered events are buffered, and
     * a third drops the oldest instead of suspending emit.
     */
    private val events: MutableSharedFlow<SuggestionsResult> =
        MutableSharedFlow(replay = 0, extraBufferCapacity = 2, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Read-only view of events, created on first access.
     */
    val uiEvents: SharedFlow<SuggestionsResult> by lazy {
        events.asSharedFlow()
    }

    /**
     * Reported to reportPossibleSystemFailureUseCase when a face cannot be found in the cached
     * rows.
     */
    private val errorMessage = AppError.UnexpectedStateError9006.DEFAULT
    /**
     * Faces toggled on, in click order; its size goes to SuggestionsInstructions and must reach 3
     * for didReachRequiredMinimum.
     */
    private val selectedWatchfaces = mutableListOf<Watchface>()
    /**
     * Rows from the latest successful load; null until the first success, and clicks made before
     * then change the selection but emit nothing.
     */
    private var lastResult: WatchfaceSuggestions? = null

    /**
     * Four subtitle strings keyed 0 to 3, resolved once when the view model is built.
     */
    private val subtitles = mapOf(
        0 to stringResourceResolver.get("watchface_suggestion_subtitle_1"),
        1 to stringResourceResolver.get("watchface_suggestion_subtitle_2"),
        2 to stringResourceResolver.get("watchface_suggestion_subtitle_3"),
        3 to stringResourceResolver.get("watchface_suggestion_subtitle_4")
    )

    fun getRandomizedWatchfaces() {
        this.viewModelScope.launch {
            // The ids of the current selection are sent to the use case as previously picked ids,
            // copied into an ArrayList.
            val list = this@WatchfaceSuggestionsViewModel
                .selectedWatchfaces
                .map { selectedWatchface ->
                    selectedWatchface
                        .id
                }
            // Asks for 9 suggestions, which the split below turns into 3 rows of 3 when all 9 come
            // back.
            val result = this@WatchfaceSuggestionsViewModel
                .getSuggestedWatchfacesUseCase
                .loadSuggestions(
                    WatchfaceSuggestionUseCase.Params(
                        suggestionCount = 9,
                        previouslyPickedWatchfaceIds = ArrayList(list),
                    )
                )
            when (result) {
                is FetchResult.Success -> {
                    val watchfaces = result.value
                    // Larger result sets are split into more rows
                    val list = when {
                        // For example, 9 faces give rows of 3, 3 and 3; 7 give 3, 3 and 1; 5 give
                        // 2, 2 and 1; and 3 or fewer stay in one row, so an empty result gives one
                        // empty row.
                        watchfaces.size > 6 -> watchfaces.chunked(size = 3)
                        watchfaces.size > 3 -> watchfaces.chunked(size = 2)
                        else -> listOf(watchfaces)
                    }
                    val suggestions = WatchfaceSuggestions(
                        watchfacePartitions = list
                    )
                    // Cached so that later clicks can emit these rows again without a new load.
                    this@WatchfaceSuggestionsViewModel.lastResult =
                        suggestions
                    val suggestionSubtitles = SuggestionsInstructions(
                        selectedCount = this@WatchfaceSuggestionsViewModel
                            .selectedWatchfaces
                            .size,
                        subtitles = this@WatchfaceSuggestionsViewModel
                            .subtitles,
                    )
                    // Confirm is enabled only once at least three faces are selected.
                    val confirmButtonEnabled = this@WatchfaceSuggestionsViewModel
                        .selectedWatchfaces.size >= 3
                    this@WatchfaceSuggestionsViewModel
                        .events
                        .emit(
                            value = SuggestionsResult.Success(
                                suggestions = suggestions,
                                suggestionsInstructions = suggestionSubtitles,
                                didReachRequiredMinimum = confirmButtonEnabled,
                            )
                        )
                }
                is FetchResult.Failure -> {
                    val error = result.error
                    // The failure's key is looked up as a string resource to get the message
                    // shown.
                    val message = this@WatchfaceSuggestionsViewModel.stringResourceResolver.get(error.key)
                    val failure = SuggestionsResult.Failure(
                        message = message
                    )
                    this@WatchfaceSuggestionsViewModel
                        .events
                        .emit(
                            value = failure
                        )
                }
            }
        }
    }

    /**
     * Follows the user of each selected face, one call at a time in selection order; a user who
     * owns two selected faces is followed twice.
     */
    private suspend fun updateAllFollowStatuses() {
        val userIds = this.selectedWatchfaces.map { watchface -> watchface.user.id }
        userIds.forEach { userId ->
            this.updateFollowStatusUseCase.setFollowStatus(userId, FollowAction.Follow)
        }
    }

    private fun replaceWatchface(
        old: Watchface,
        new: Watchface?,
    ): WatchfaceSuggestions? {
        val current = this.lastResult ?: return null
        val partitions = current.watchfacePartitions.toMutableList()

        val partitionIndex = partitions.indexOfLast { list ->
            old in list
        }

        if (partitionIndex == -1) {
            this.reportPossibleSystemFailureUseCase.report(
                this.errorMessage,
            )
            return null
        }

        val partition = partitions[partitionIndex].toMutableList()
        if (new != null) {
            val watchfaceIndex = partition.indexOf(
                element = old,
            )

            if (watchfaceIndex == -1) {
                this.reportPossibleSystemFailureUseCase.report(
                    this.errorMessage,
                )
                return null
            }

            partition[watchfaceIndex] = new
        } else {
            partition.remove(
                element = old,
            )
        }

        val updatedPartitions = partitions.toMutableList()
        updatedPartitions[partitionIndex] = partition

        return WatchfaceSuggestions(
            watchfacePartitions = updatedPartitions,
        )
    }

    /** Selects a suggested face, or takes it out of the selection, and shows the suggestions again. */
    fun onWatchfaceClicked(watchface: Watchface) {
        // remove returns false when the face was not selected, so it is added instead; remove
        // compares with equals, so an equal but distinct instance also deselects.
        if (!selectedWatchfaces.remove(watchface)) {
            selectedWatchfaces.add(watchface)
        }
        // With no batch loaded there is nothing to show, but the selection change above still
        // stands.
        val suggestions = lastResult ?: return
        viewModelScope.launch {
            events.emit(
                SuggestionsResult.Success(
                    suggestions = suggestions,
                    suggestionsInstructions = SuggestionsInstructions(selectedWatchfaces.size, subtitles),
                    didReachRequiredMinimum = selectedWatchfaces.size >= 3,
                )
            )
        }
    }

    fun isSelected(watchface: Watchface): Boolean = watchface in selectedWatchfaces

    /**
     * Keeps the selected faces: each goes into the user's favourites and their designers are
     * followed; then the screen is done.
     */
    fun onConfirmClicked() {
        viewModelScope.launch {
            // Each selected face is saved with true, one call after another, before any follow
            // starts; an exception from either step ends the coroutine before Idle is emitted.
            selectedWatchfaces.forEach { modifyUserWatchBoxUseCase(it.id, true) }
            updateAllFollowStatuses()
            // Idle is emitted even for an empty selection, because nothing here checks the
            // three-face minimum.
            events.emit(SuggestionsResult.Idle)
        }
    }

    override fun onCleared() {
    }
}
