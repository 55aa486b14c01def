/*
 * Runs the upstream query flow through MapToOneNotNullCollector, so each query executes on the
 * given context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class ContextualFlowCollector(
    val upstream: QueryFlow,
    val context: CoroutineContext
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(MapToOneNotNullCollector<Any>(collector, context))
    }
}
