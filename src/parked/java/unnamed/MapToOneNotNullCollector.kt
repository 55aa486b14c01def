/*
 * Casts each emitted value to Query, runs executeAsOneOrNull on the given context, and forwards
 * only non-null results downstream.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class MapToOneNotNullCollector<T>(
    val collector: FlowCollector<Any>,
    val context: CoroutineContext
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val query = value as Query<*>
        withContext(context) { query.executeAsOneOrNull() }?.let {
            collector.emit(it)
        }
    }
}
