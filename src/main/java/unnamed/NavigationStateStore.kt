package unnamed

/**
 * Where a screen keeps its navigation state (e.g. a storefront page's scroll position) across its
 * view model's lifetimes, as a map of strings under the screen's key.
 */
interface NavigationStateStore {
    /** The state saved under [key], or null when there is none (or it is stale). */
    fun getNavigationState(key: String): Map<String, String>?

    fun saveNavigationState(key: String, navigationState: Map<String, String>)

    fun clearNavigationState(key: String)
}
