/*
 * Tracks loading in a DualState: execute sets the target to true inside scope.runExclusive and
 * always resets it in finally, and isLoading is true while either current or target is true.
 */
package unnamed

class SyncStateHolder(val scope: BaseViewModelScope) {
    var job: Job? = null

    val loadingState = DualState(false)

    val isLoading: Boolean
        get() = loadingState.current.value || loadingState.target.value

    fun reset() {
        loadingState.updateTarget(false)
    }

    suspend fun execute(type: DispatcherType) {
        val doStart: suspend () -> Unit = { loadingState.updateTarget(true) }
        scope.runExclusive(type) {
            try {
                doStart()
            } finally {
                reset()
            }
        }
    }
}
