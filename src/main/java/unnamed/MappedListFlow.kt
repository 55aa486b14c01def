/*
 * Wraps a flow of queries so that collecting it yields each query's rows as a list, executed on
 * the given context.
 */
package unnamed

import app.cash.sqldelight.Query
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedListFlow(
    private val flow: Flow<Query<Any>>,
    private val context: CoroutineContext,
) : Flow<List<Any>> {
    override suspend fun collect(collector: FlowCollector<List<Any>>) {
        flow.collect(MapToListCollector(collector, context))
    }
}
