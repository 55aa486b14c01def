/*
 * Holds an atomically swappable pending State, which pairs a UIState with its TaskHandle, plus a
 * SyncLock.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

class AsyncStateHolder {
    val pendingState = AtomicReference<State?>(null)

    val scope: SyncLock = createSyncLock()

    class State(val uiState: UIState, val source: TaskHandle)
}
