/*
 * Copies each value of a flow into a ProduceStateScope while the lifecycle is at least minState,
 * through repeatOnLifecycle. Both collector classes do the same assignment; the second is used
 * when collection runs inside the given context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.withContext

internal object CollectWithLifecycle {
    suspend fun collect(lifecycle: Lifecycle, minState: Lifecycle.State, context: CoroutineContext, flow: Flow<Any?>, scope: ProduceStateScope<Any?>) {
        repeatOnLifecycle(lifecycle, minState) {
            // An empty context means collecting in the current context, skipping the withContext
            // switch.
            if (context == EmptyCoroutineContext) {
                flow.collect(StateSetterCollector(scope))
            } else {
                withContext(context) {
                    flow.collect(StateSetterCollectorInner(scope))
                }
            }
        }
    }

    internal class StateSetterCollector<T>(val scope: ProduceStateScope<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            scope.value = value
        }
    }

    internal class StateSetterCollectorInner<T>(val scope: ProduceStateScope<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            scope.value = value
        }
    }
}
