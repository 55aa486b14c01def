package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class WatchboxRootViewModel(
    private val refreshAiCreationJobUseCase: RefreshAiCreationJobUseCase,
    private val flowUserStateUseCase: FlowUserStateUseCase,
    private val isFeatureFlagEnabledUseCase: FeatureFlagChecker,
    private val deleteWatchboxWatchfacesUseCase: DeleteWatchboxWatchfacesUseCase,
    private val getAppInfoUseCase: AppInfoSnapshotProvider,
) : BaseController() {

    var selectionMode: Boolean = false
    var needsRefresh: Boolean = false

    var selectedTab: UiState2 = UiState2.LoadingState
    /**
     * Only the initial tab gets an entry, so tabStates[tab] is null for every other tab and
     * updates addressed to them do nothing.
     */
    private val tabStates = mutableMapOf(selectedTab to TabSelectionState())
    private val deletionJobs = mutableMapOf<UiState2, Job>()

    /**
     * Buffered so the deletion coroutine's send does not suspend while no collector is attached.
     * Each event reaches only one collector.
     */
    private val eventChannel = Channel<Route2>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * buildUiState reads selectedTab and tabStates, so this must stay below their declarations;
     * placed earlier, it would run against an uninitialized map.
     */
    private val uiState = MutableStateFlow(buildUiState())
    val uiStateFlow: StateFlow<WatchboxRootViewState> by lazy { uiState.asStateFlow() }

    fun selectTab(tab: UiState2) {
        if (tab !in getAvailableTabs()) return
        if (selectedTab != tab) {
            // Switching to a different tab clears selections on every tab. Re-selecting the
            // current tab keeps them.
            tabStates.values.forEach { it.clear() }
        }
        selectedTab = tab
        publishState()
    }

    fun selectWatchface(tab: UiState2, watchfaceId: String?) {

        // Selection only reacts on the selected LoadingState tab while selection mode is on.
        if (selectedTab != tab || !selectionMode || tab != UiState2.LoadingState) return

        val tabState = tabStates[tab]
        // Ignored while a deletion is running or before any ids are known, but the state is still
        // republished.
        if (tabState != null &&
            tabState.state != SelectionState.Deleting &&
            tabState.watchfaceIds.isNotEmpty()
        ) {
            if (tabState.state == SelectionState.Selecting) {
                watchfaceId?.let { tabState.toggle(it) }
            } else {
                // The first tap enters Selecting and seeds the selection with the tapped id only
                // if it is known. A null or unknown id starts an empty selection.
                tabState.state = SelectionState.Selecting
                tabState.selectedIds = listOfNotNull(
                    watchfaceId?.takeIf { it in tabState.watchfaceIds }
                )
            }
        }
        publishState()
    }

    fun toggleWatchfaceSelection(tab: UiState2, watchfaceId: String) {
        if (selectedTab != tab) return

        tabStates[tab]?.toggle(watchfaceId)
        publishState()
    }

    fun updateWatchfaceIds(tab: UiState2, watchfaceIds: List<String>) {
        tabStates[tab]?.apply {
            // Blank ids are dropped and duplicates collapse in the set.
            this.watchfaceIds = watchfaceIds.filter { it.isNotBlank() }.toSet()
            // During a deletion the selection is left as is, so ids being deleted stay selected
            // even if they leave the list.
            if (state != SelectionState.Deleting) {
                selectedIds = selectedIds.filter { it in this.watchfaceIds }
            }
        }

        publishState()
    }

    fun clearSelection() {
        tabStates[selectedTab]?.clear()
        publishState()
    }

    fun clearAllSelections() {
        tabStates.values.forEach { it.clear() }
        publishState()
    }

    fun confirmDeletion() {
        // Captured once so the coroutine works on the tab current at confirm time.
        val tab = selectedTab
        if (!selectionMode || tab != UiState2.LoadingState) return

        val tabState = tabStates[tab] ?: return
        val ids = if (
            tabState.state == SelectionState.Selecting &&
            tabState.selectedIds.isNotEmpty()
        ) {
            // Marked Deleting before publishing. A repeated confirm then finds no Selecting state
            // and returns.
            tabState.state = SelectionState.Deleting
            tabState.selectedIds.toList()
        } else null

        if (ids == null) return
        publishState()

        // Kept per tab so onUpdate can cancel it.
        deletionJobs[tab] = scope.launch {
            val result = deleteWatchboxWatchfacesUseCase.execute(ids)
            // The reset to Idle happens whatever the result.
            tabState.state = SelectionState.Idle
            tabState.selectedIds = emptyList()
            // A failure or an empty deletedIds sets needsRefresh. Nothing here clears it.
            if (result !is FetchResult.Success || result.value.deletedIds.isEmpty()) {
                needsRefresh = true
            }
            publishState()
            eventChannel.send(Route2.Initial)
        }
    }

    private fun buildUiState(): WatchboxRootViewState {
        val isAiCreationEnabled = isFeatureFlagEnabledUseCase.isFeatureEnabled(FeatureToggle.AiCreationEnabled)

        val availableTabs = getAvailableTabs()

        // Fall back to the first tab when the selected one is no longer offered.
        if (selectedTab !in availableTabs) {
            selectedTab = UiState2.LoadingState
            tabStates.values.forEach { it.clear() }
        }

        val selectionModeOt = selectionMode
        val currentTab = selectedTab
        // Always reads the LoadingState entry, whatever currentTab is.
        val tabState = tabStates.getValue(UiState2.LoadingState)
        val anyContentAvailable =
            selectionMode && UiState2.LoadingState == UiState2.LoadingState
        val state = tabState.state
        val selectedWatchfaces = tabState.selectedIds
        // Deletion is offered only in selection mode, outside Deleting, with at least one known
        // id.
        val canDelete = anyContentAvailable &&
                state != SelectionState.Deleting &&
                tabState.watchfaceIds.isNotEmpty()
        val contentPadding = ContentPadding(state, selectedWatchfaces, canDelete)
        val needsRefresh = needsRefresh

        return WatchboxRootViewState(
            selectedTab = currentTab,
            selectionMode = selectionModeOt,
            showAiCreationLink = isAiCreationEnabled,
            contentPadding = contentPadding,
            needsRefresh = needsRefresh,
            tabResources = availableTabs,
        )
    }

    override fun onEvent() {
        publishState()
    }

    private fun publishState() {
        uiState.value = buildUiState()
    }

    override fun onUpdate() {
        // A job cancelled before execute returns skips its Idle reset, leaving that tab in
        // Deleting.
        deletionJobs.values.forEach { it.cancel() }
    }

    fun getAvailableTabs(): List<UiState2> {
        return buildList {
            add(UiState2.LoadingState)
            add(UiState2.EmptyState)
            add(UiState2.FailedState)
            // The snapshot is read on every call, so ReadyState can come and go between calls.
            if (getAppInfoUseCase.snapshot().watchSources.source == WatchSources.Source.LEGACY) {
                add(UiState2.ReadyState)
            }
        }
    }
}
