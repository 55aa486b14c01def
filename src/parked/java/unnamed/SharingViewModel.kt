package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

class SharingViewModel(
    val loadHistory: LoadHistoryUseCase,
    val recordDestination: RecordDestinationUseCase,
    val featureFlag: FeatureFlagChecker,
    val fetchWatchface: FetchWatchfaceByIdUseCase
) : BaseController(scopeId = "SharingVMScope") {
    val stateHolder = MutableStateFlow(SharingState())
    val state = FlowCollectHelper.asReadOnly(stateHolder)

    var sessionId = 0L
    var currentJob: JobHandle? = null
    var pendingResult: Pair<Long, ShareResult>? = null

    /**
     * Clears only the media-type filter; every other state field is kept.
     */
    fun resetState() {
        val current = stateHolder.value
        stateHolder.value = current.copy(
            filterMediaTypes = null
        )
    }

    /**
     * Any update cancels an in-flight share and clears its pending state.
     */
    override fun onUpdate() {
        cancelSharing()
    }

    fun cancelSharing() {
        // Cancelling the job alone would leave loading shown and pending data set, so the state is
        // cleared too.
        currentJob?.cancel(null)
        val current = stateHolder.value
        stateHolder.value = current.copy(
            pendingDestination = null,
            pendingFiles = null,
            isLoading = false
        )
    }
}
