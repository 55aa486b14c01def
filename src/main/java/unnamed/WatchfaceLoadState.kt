/*
 * A watchface load is idle, loading, ready with a watchface, or failed with an error key.
 */
package unnamed

sealed class WatchfaceLoadState {
    object Idle : WatchfaceLoadState()

    object Loading : WatchfaceLoadState()

    data class Ready(val watchface: Watchface) : WatchfaceLoadState()

    data class Failed(val errorKey: String) : WatchfaceLoadState()
}
