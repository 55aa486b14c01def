/*
 * On dispose, clears the watchface ids for the state only when it is Pending; any other state is
 * left untouched.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle

private class StateResetDisposable(
    private val state: LoadingState,
    private val stateHolder: WatchboxRootViewModel,
) : DisposableHandle {
    override fun dispose() {
        if (state == LoadingState.Pending) {
            stateHolder.updateWatchfaceIds(state, emptyList())
        }
    }
}
