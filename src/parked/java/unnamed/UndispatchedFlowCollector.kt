/*
 * Wraps a collector so each emitted value goes to kl.Z together with the stored context, a value
 * derived from that context, and an adapter that forwards to the wrapped collector.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class UndispatchedFlowCollector<T>(
    collector: jK0<T>,
    context: CoroutineContext
) : jK0<T> {
    private val context = context
    /**
     * Computed once at construction and reused for every emission.
     */
    private val contextOccurrences = U43.b(context)
    private val emitRefCollector = EmitRefCollector(collector)
    override suspend fun a(value: T) {
        kl.Z(context, value, contextOccurrences, emitRefCollector)
    }

    class EmitRefCollector<T>(private val collector: jK0<T>) : suspend (T) -> Unit {
        override suspend operator fun invoke(value: T) {
            collector.a(value)
        }
    }
}
