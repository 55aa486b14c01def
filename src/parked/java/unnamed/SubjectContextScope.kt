/*
 * An abstract CoroutineScope that holds a context value. It declares operations to handle a state
 * with a Callback, await a subject through a continuation, return the subject, emit an action and
 * reset. Subclasses supply all of these operations.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

public abstract class SubjectContextScope<TSubject : Any, TContext : Any>(
    public val context: TContext
) : CoroutineScope {

    public abstract fun handle(
        worldState: Any,
        callback: Callback
    ): Any?

    public abstract fun await(
        callback: Continuation<in TSubject>
    ): Any?

    public abstract fun getSubject(): TSubject

    public abstract fun emit(
        callback: Continuation<*>,
        action: Any
    ): Any?

    public abstract fun reset()

}
