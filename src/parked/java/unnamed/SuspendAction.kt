/*
 * Base for actions resumed through a continuation with an untyped data argument.
 */
package unnamed

import kotlin.coroutines.Continuation

abstract class SuspendAction<T> {
    abstract fun runSuspend(continuation: Continuation<*>, data: Any?): CoroutineSingletons?
}
