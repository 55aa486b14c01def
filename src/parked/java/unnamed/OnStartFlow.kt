/*
 * Flow that runs an action with a checked collector before collecting upstream, so anything the
 * action emits reaches the collector first.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class OnStartFlow<T>(
    val action: ListenOnNextCoroutine,
    val upstream: Flow<T>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = CheckedCollector(collector, coroutineContext)
        try {
            this.action(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
        // Upstream collects into the original collector, not the checked one.
        this.upstream.collect(collector)
    }
}
