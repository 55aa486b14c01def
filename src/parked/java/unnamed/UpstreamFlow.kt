/*
 * Base for channel flows built on an upstream flow, where subclasses supply collectInternal and
 * both collect paths end in it. When capacity is -3, collect tries to run collectInternal in the
 * caller's coroutine, either inline or under a switched context without dispatching. Otherwise it
 * falls back to the superclass collect, which reaches collectInternal through collectTo inside a
 * producer scope.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

abstract class UpstreamFlow<S, out T>(
    @JvmField public val upstream: Flow<S>, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    public final override suspend fun collect(collector: FlowCollector<T>) {
        // fast-path: collect without launching a new coroutine when the downstream context permits it
        if (capacity == -3) {
            val collectContext = coroutineContext
            // A plain context is added to the caller's context; one holding copyable
            // thread-context elements is merged through foldCopies.
            val newContext = if (!context.fold(false) { hasCopyable, element -> hasCopyable || element is CopyableThreadContextElement<*> })
                collectContext + context
            else
                foldCopies(collectContext, context, false)
            if (newContext == collectContext)
                return collectInternal(collector)
            // When the dispatcher is the same, only the context changes, so no new coroutine is
            // needed. Collectors other than value and no-op collectors are wrapped together with
            // the caller's context.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                val downstream = if (collector !is ValueCollector && collector !is NopCollector)
                    UndispatchedContextCollector(collector, collectContext)
                else
                    collector
                return withContextUndispatched(newContext, downstream, threadContextElements(newContext)) { collectInternal(it) }
            }
        }
        // slow-path: create the coroutine
        super.collect(collector)
    }

    abstract suspend fun collectInternal(collector: FlowCollector<T>)

    // Collects the upstream straight into the producer scope
    final override suspend fun collectTo(scope: ComposerScope2<T>) =
        collectInternal(ValueCollector(scope))

    final override fun toString(): String = "$upstream -> ${super.toString()}"
}
