/*
 * Immutable view state that pairs a sync state with a modal flag. The static helper returns a copy
 * that replaces only the flag.
 */
package unnamed

data class WatchConnectionViewState(
    val connectionState: SyncState2,
    val shouldDisplayModal: Boolean,
){
    companion object {
        @JvmStatic
        fun copyWithModal(
            state: WatchConnectionViewState,
            value: Boolean,
        ) =
            state.copy(shouldDisplayModal = value)
    }
}
