/*
 * Runs one collection of a flow into a snapshot collector as a resumable state machine. create
 * copies the context and flow into a fresh instance and keeps the collector in value, and invoke
 * runs that instance at once. With an empty context, each emitted item is written straight to the
 * collector. With any other context, a nested coroutine does the same collection inside
 * withContext, so the writes happen on that context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Collects [flow] into the collector passed on creation, directly when [collectContext] is empty
 * and otherwise inside that context.
 */
@DebugMetadata(
    c = "androidx.compose.runtime.SnapshotStateKt__SnapshotFlowKt\$collectAsState\$1\$1",
    f = "SnapshotFlow.kt",
    l = [68, 69],
    m = "invokeSuspend",
    v = 1
)
class CollectAsStateCoroutine(
    @JvmField val collectContext: CoroutineContext,
    @JvmField val flow: Flow<Any?>,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Resume point: 0 before the first run, 1 after suspending in the direct collect, 2 after
     * suspending in withContext. Any other value makes invokeSuspend throw.
     */
    @JvmField
    var label: Int = 0

    /**
     * Holds the collector given to create. invokeSuspend reads it back with an unchecked cast, so
     * it must be a SnapshotCollector.
     */
    @JvmField
    var value: Any? = null

    override fun create(value: Any?, completion: Continuation<*>?): Continuation<Unit> {
        return CollectAsStateCoroutine(collectContext, flow, completion).also {
            it.value = value
        } as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as SnapshotCollector<*>, p2 as Continuation<*>?) as CollectAsStateCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p1: Any?): Any? {
        val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(p1)
                val collector = value as SnapshotCollector<Any?>
                // This is an equality check, so only the empty context itself takes the direct
                // path. Any context with an element goes through withContext.
                if (collectContext == EmptyCoroutineContext) {
                    val stateCollector = StateCollector<Any?>(collector)
                    // The label is set before the call so that, if collect suspends, the later
                    // resume lands in the branch that only checks the result.
                    label = 1
                    if (flow.collect(stateCollector, this) == coroutine_suspended) return coroutine_suspended
                } else {
                    // Built with no completion, because it is only handed to withContext as the
                    // block to run.
                    val collectFlowCoroutine = CollectFlowCoroutine(flow, collector, null)
                    label = 2
                    if (CoroutineBuilders.withContext(collectContext, collectFlowCoroutine, this) == coroutine_suspended) return coroutine_suspended
                }
            }
            1, 2 -> {
                // Runs on resume after collection ends. It rethrows a failed result, and otherwise
                // falls through to return Unit.
                ResultKt.throwOnFailure(p1)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    class StateCollector<T>(
        @JvmField val collector: SnapshotCollector<Any?>
    ) : FlowCollector<T> {
        /**
         * Writes each item to the collector and returns Unit rather than the suspended marker, so
         * collection never pauses here.
         */
        override fun accept(value: Any?, completion: Continuation<Unit>): Any {
            collector.setValue(value)
            return Unit
        }
    }

    @DebugMetadata(
        c = "androidx.compose.runtime.SnapshotStateKt__SnapshotFlowKt\$collectAsState\$1\$1\$2",
        f = "SnapshotFlow.kt",
        l = [69],
        m = "invokeSuspend",
        v = 1
    )
    class CollectFlowCoroutine(
        @JvmField val flow: Flow<Any?>,
        @JvmField val collector: SnapshotCollector<Any?>,
        completion: Continuation<*>?
    ) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
        @JvmField
        var label: Int = 0

        /**
         * Ignores value, the scope passed by invoke, since the body needs only the flow and the
         * collector.
         */
        override fun create(value: Any?, completion: Continuation<*>?): Continuation<Unit> {
            return CollectFlowCoroutine(flow, collector, completion) as Continuation<Unit>
        }

        override fun invoke(p1: Any?, p2: Any?): Any? {
            return (create(p1 as CoroutineScope, p2 as Continuation<*>?) as CollectFlowCoroutine).invokeSuspend(Unit)
        }

        override fun invokeSuspend(p1: Any?): Any? {
            val coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            when (label) {
                0 -> {
                    ResultKt.throwOnFailure(p1)
                    val stateCollector = InnerStateCollector<Any?>(collector)
                    label = 1
                    if (flow.collect(stateCollector, this) == coroutine_suspended) return coroutine_suspended
                }
                1 -> ResultKt.throwOnFailure(p1)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return Unit
        }

        /**
         * Behaves the same as StateCollector, as a separate type used by the nested coroutine.
         */
        class InnerStateCollector<T>(
            @JvmField val collector: SnapshotCollector<Any?>
        ) : FlowCollector<T> {
            override fun accept(value: Any?, completion: Continuation<Unit>): Any {
                collector.setValue(value)
                return Unit
            }
        }
    }
}
