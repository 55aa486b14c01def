/*
 * When run executes, reads the current callback and view state and invokes the callback with that
 * state.
 */
package unnamed

class WatchboxRootCoroutine(
    val callback: MutableValue<(WatchboxRootViewState) -> Unit>,
    val state: MutableValue<WatchboxRootViewState>,
) {
    suspend fun run() {
        callback.value(state.value)
    }
}
