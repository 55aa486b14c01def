/*
 * Collects by running the block against a SafeCollector built from the caller's coroutine context.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class AbstractFlow<T> : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            // runs the flow's block on the safe collector
            (this as BlockFlow<T>).block(safeCollector)
        } finally {
            // In finally, so release happens even when the block throws.
            safeCollector.releaseIntercepted()
        }
    }
}
