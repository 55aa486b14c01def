package unnamed

/** What the my-faces screen shows: its tabs, the selected one and the deletion state of the user's designs. */
data class WatchboxRootViewState(
    val selectedTab: WatchboxTab,
    val isUserLoggedIn: Boolean,
    val showAiCreationLink: Boolean,
    val myDesignsDeletion: UserSelectionState,
    val hasDeletionError: Boolean,
    val availableTabs: List<WatchboxTab>,
) {
    /** True while designs are being picked or deleted. */
    val isSelectionMode: Boolean
        get() = myDesignsDeletion.isMultiSelect || myDesignsDeletion.isLocked

    /** The deletion state of the selected tab: only My designs has one. */
    fun selectionOf(): UserSelectionState? =
        if (selectedTab == WatchboxTab.Designs) myDesignsDeletion else null
}

/** The selection of designs to delete: its phase, the picked ids and whether any design can be picked. */
data class UserSelectionState(
    val phase: TabSelectionState.Phase,
    val selectedIds: List<String>,
    val isSelectable: Boolean,
) {
    val isMultiSelect: Boolean get() = phase == TabSelectionState.Phase.Selecting
    val isLocked: Boolean get() = phase == TabSelectionState.Phase.Deleting
}

/** The selection kept for one tab: the ids it lists, the ids picked and the phase. */
class TabSelectionState {
    enum class Phase { Idle, Selecting, Deleting }

    var state: Phase = Phase.Idle
    var watchfaceIds: Set<String> = emptySet()
    var selectedIds: List<String> = emptyList()

    /** Adds the id when it is not picked, removes it when it is. */
    fun toggle(id: String) {
        selectedIds = if (id in selectedIds) selectedIds - id else selectedIds + id
    }

    /** Leaves selection; a running deletion keeps its phase. */
    fun clear() {
        if (state != Phase.Deleting) {
            state = Phase.Idle
            selectedIds = emptyList()
        }
    }
}
