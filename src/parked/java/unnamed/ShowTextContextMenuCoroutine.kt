/*
 * Publishes a session in the host's state while suspended until its close signal completes, then
 * clears the state even on cancellation.
 */
package unnamed

public suspend fun ContextMenuHost.showTextContextMenuCoroutine(
    sessionCoroutineScope: ContextMenuHost.Session
) {
    try {
        state.value = sessionCoroutineScope
        sessionCoroutineScope.closeSignal.await()
    } finally {
        state.value = null
    }
}
