package unnamed

/**
 * Saves one search to the recent searches off the calling thread.
 */
class SaveSuggestionThread(
    private val store: SearchSuggestionStore,
    private val query: String?,
) : Thread() {

    override fun run() {
        query?.let { store.saveRecentQuery(it) }
    }
}
