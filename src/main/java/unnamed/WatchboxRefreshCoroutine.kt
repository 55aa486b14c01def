package unnamed

/** Suspend block that reloads the watchbox recents, optionally forcing a refresh. */
class WatchboxRefreshCoroutine(
    val viewModel: WatchboxRecentsViewModel,
    val forceRefresh: Boolean
) {
    /**
     * Delegates to the static reload, passing forceRefresh through unchanged.
     */
    suspend fun run() {
        WatchboxRecentsViewModel.reload(viewModel, forceRefresh)
    }
}
