/*
 * Runs each incoming query on the given context and forwards the full result to the downstream
 * collector as one list.
 */
package unnamed

import app.cash.sqldelight.Query
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class MapToListCollector(
    private val collector: FlowCollector<List<Any>>,
    private val context: CoroutineContext,
) : FlowCollector<Query<Any>> {
    override suspend fun emit(value: Query<Any>) {
        // Only the query execution switches context, so the emit below runs back in the caller's
        // context.
        val rows = withContext(context) { value.executeAsList() }
        collector.emit(rows)
    }
}
