/*
 * Forwards each value to a downstream collector inside a fixed context, capturing thread-context
 * state and the forwarding lambda once so every emit reuses them.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class UndispatchedContextCollector<T>(
    downstream: FlowCollector<T>,
    val context: CoroutineContext
) : FlowCollector<T> {
    private val threadState = threadContextElements(context)
    private val emitRef: suspend (T) -> Unit = { value -> downstream.emit(value) }

    // Emits into the downstream collector within [context] without dispatching.
    override suspend fun emit(value: T) = withContextUndispatched(context, value, threadState, emitRef)
}
