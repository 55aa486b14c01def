/*
 * Coroutine body that registers a lifecycle scope's observer. invoke builds a fresh instance bound
 * to the given CoroutineScope and runs invokeSuspend at once; that call adds the observer when the
 * lifecycle state is at least INITIALIZED, otherwise it cancels the scope's context, and it
 * finishes without suspending.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function2

@DebugMetadata(
    f = "Lifecycle.kt",
    l = [],
    m = "invokeSuspend",
    c = "androidx.lifecycle.LifecycleCoroutineScopeImpl\$register\$1"
)
internal final class LifecycleRegisterCoroutine(
    val observer: LifecycleCoroutineScopeImpl,
    completion: Continuation<*>?
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<*>, Any> {
    /**
     * Set by create from its value argument; invokeSuspend casts it to CoroutineScope, so create
     * must run first.
     */
    var scope: Any? = null

    override fun invokeSuspend(result: Any?): Any {
        // Rethrows if the incoming result holds a failure, before any observer work.
        ResultKt.throwOnFailure(result)
        val it = scope as CoroutineScope
        val lifecycle: Lifecycle = observer.lifecycle
        // Observe the lifecycle once it is initialized, otherwise cancel the scope
        if (lifecycle.currentState.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            lifecycle.addObserver(observer)
        } else {
            Jobs.cancel(it.coroutineContext, null)
        }

        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = LifecycleRegisterCoroutine(observer, completion)
        coroutine.scope = value
        return coroutine as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<*>): Any {
        return (create(p1, p2) as LifecycleRegisterCoroutine).invokeSuspend(Unit)
    }
}
