package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class WatchboxRootViewModel(
    private val flowUserStateUseCase: FlowUserStateUseCase,
    private val isFeatureFlagEnabledUseCase: FeatureFlagChecker,
    private val deleteWatchboxWatchfacesUseCase: DeleteWatchboxWatchfacesUseCase,
) : BaseController() {

    /** Designs can be picked for deletion only while the user is signed in. */
    var selectionMode: Boolean = false
    var needsRefresh: Boolean = false

    var selectedTab: WatchboxTab = WatchboxTab.Designs
    /**
     * Only the initial tab gets an entry, so tabStates[tab] is null for every other tab and
     * updates addressed to them do nothing.
     */
    private val tabStates = mutableMapOf(selectedTab to TabSelectionState())
    private val deletionJobs = mutableMapOf<WatchboxTab, Job>()

    /**
     * Buffered so the deletion coroutine's send does not suspend while no collector is attached.
     * Each result (true when designs were deleted) reaches only one collector.
     */
    private val eventChannel = Channel<Boolean>(Channel.BUFFERED)
    val deleteResults = eventChannel.receiveAsFlow()

    /**
     * buildUiState reads selectedTab and tabStates, so this must stay below their declarations;
     * placed earlier, it would run against an uninitialized map.
     */
    private val uiState = MutableStateFlow(buildUiState())
    val uiStateFlow: StateFlow<WatchboxRootViewState> by lazy { uiState.asStateFlow() }

    init {
        scope.launch {
            flowUserStateUseCase().collect { state ->
                selectionMode = state is AuthState.LoggedIn
                if (!selectionMode) tabStates.values.forEach { it.clear() }
                publishState()
            }
        }
    }

    /** A null tab (no starting index) keeps the selected one. */
    fun selectTab(tab: WatchboxTab?) {
        if (tab == null || tab !in getAvailableTabs()) return
        if (selectedTab != tab) {
            // Switching to a different tab clears selections on every tab. Re-selecting the
            // current tab keeps them.
            tabStates.values.forEach { it.clear() }
        }
        selectedTab = tab
        publishState()
    }

    fun selectWatchface(tab: WatchboxTab, watchfaceId: String?) {

        // Selection only reacts on the selected Designs tab while selection mode is on.
        if (selectedTab != tab || !selectionMode || tab != WatchboxTab.Designs) return

        val tabState = tabStates[tab]
        // Ignored while a deletion is running or before any ids are known, but the state is still
        // republished.
        if (tabState != null &&
            tabState.state != TabSelectionState.Phase.Deleting &&
            tabState.watchfaceIds.isNotEmpty()
        ) {
            if (tabState.state == TabSelectionState.Phase.Selecting) {
                watchfaceId?.let { tabState.toggle(it) }
            } else {
                // The first tap enters Selecting and seeds the selection with the tapped id only
                // if it is known. A null or unknown id starts an empty selection.
                tabState.state = TabSelectionState.Phase.Selecting
                tabState.selectedIds = listOfNotNull(
                    watchfaceId?.takeIf { it in tabState.watchfaceIds }
                )
            }
        }
        publishState()
    }

    fun toggleWatchfaceSelection(tab: WatchboxTab, watchfaceId: String) {
        if (selectedTab != tab) return

        tabStates[tab]?.toggle(watchfaceId)
        publishState()
    }

    fun updateWatchfaceIds(tab: WatchboxTab, watchfaceIds: List<String>) {
        tabStates[tab]?.apply {
            // Blank ids are dropped and duplicates collapse in the set.
            this.watchfaceIds = watchfaceIds.filter { it.isNotBlank() }.toSet()
            // During a deletion the selection is left as is, so ids being deleted stay selected
            // even if they leave the list.
            if (state != TabSelectionState.Phase.Deleting) {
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

    /** What the delete dialog asks about: the picked designs of the selected tab, or null when none are picked. */
    fun createDeleteConfirmation(): WatchboxDeleteConfirmation? {
        val tabState = tabStates[selectedTab] ?: return null
        if (tabState.state != TabSelectionState.Phase.Selecting || tabState.selectedIds.isEmpty()) return null
        return WatchboxDeleteConfirmation(selectedTab, tabState.selectedIds.toList())
    }

    /** Deletes the designs that the confirmation names, if their tab is still selected. */
    fun deleteSelected(confirmation: WatchboxDeleteConfirmation) {
        if (confirmation.tab == selectedTab) confirmDeletion()
    }

    fun confirmDeletion() {
        // Captured once so the coroutine works on the tab current at confirm time.
        val tab = selectedTab
        if (!selectionMode || tab != WatchboxTab.Designs) return

        val tabState = tabStates[tab] ?: return
        val ids = if (
            tabState.state == TabSelectionState.Phase.Selecting &&
            tabState.selectedIds.isNotEmpty()
        ) {
            // Marked Deleting before publishing. A repeated confirm then finds no Selecting state
            // and returns.
            tabState.state = TabSelectionState.Phase.Deleting
            tabState.selectedIds.toList()
        } else null

        if (ids == null) return
        publishState()

        // Kept per tab so onUpdate can cancel it.
        deletionJobs[tab] = scope.launch {
            val result = deleteWatchboxWatchfacesUseCase.execute(ids)
            // The reset to Idle happens whatever the result.
            tabState.state = TabSelectionState.Phase.Idle
            tabState.selectedIds = emptyList()
            // A failure or an empty deletedIds sets needsRefresh. Nothing here clears it.
            val deleted = result is FetchResult.Success && result.value.deletedIds.isNotEmpty()
            if (!deleted) {
                needsRefresh = true
            }
            publishState()
            eventChannel.send(deleted)
        }
    }

    private fun buildUiState(): WatchboxRootViewState {
        val isAiCreationEnabled = isFeatureFlagEnabledUseCase.isFeatureEnabled(FeatureToggle.AiCreationEnabled)

        val availableTabs = getAvailableTabs()

        // Fall back to the first tab when the selected one is no longer offered.
        if (selectedTab !in availableTabs) {
            selectedTab = WatchboxTab.Designs
            tabStates.values.forEach { it.clear() }
        }

        // Always reads the Designs entry, whatever the selected tab is.
        val tabState = tabStates.getValue(WatchboxTab.Designs)
        val state = tabState.state
        // Deletion is offered only in selection mode, outside Deleting, with at least one known
        // id.
        val canDelete = selectionMode &&
                state != TabSelectionState.Phase.Deleting &&
                tabState.watchfaceIds.isNotEmpty()

        return WatchboxRootViewState(
            selectedTab = selectedTab,
            isUserLoggedIn = selectionMode,
            showAiCreationLink = isAiCreationEnabled,
            myDesignsDeletion = UserSelectionState(state, tabState.selectedIds, canDelete),
            hasDeletionError = needsRefresh,
            availableTabs = availableTabs,
        )
    }

    /** Republishes the state when the screen comes back (feature flags may have changed). */
    fun onScreenResumed() {
        publishState()
    }

    fun publishState() {
        uiState.value = buildUiState()
    }

    override fun onUpdate() {
        // A job cancelled before execute returns skips its Idle reset, leaving that tab in
        // Deleting.
        deletionJobs.values.forEach { it.cancel() }
    }

    fun getAvailableTabs(): List<WatchboxTab> =
        listOf(WatchboxTab.Designs, WatchboxTab.Favorites, WatchboxTab.Recents, WatchboxTab.Purchases)
}
