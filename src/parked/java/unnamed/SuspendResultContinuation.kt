package unnamed

import kotlin.coroutines.Continuation

/**
 * Continuation that returns the result it is resumed with, or throws the failure it carries.
 */
class SuspendResultContinuation(completion: Continuation<Any?>?) :
    RestrictedSuspendCoroutine(completion as Continuation<Any?>) {
    /**
     * A failure result is rethrown instead of being returned as a value.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
}
