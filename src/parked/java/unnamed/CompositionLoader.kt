/*
 * Retry callback that always answers false, so a failed composition load is not retried; invoke
 * casts its arguments to check their types, then runs a fresh instance once before returning false
 * itself.
 */
package unnamed

/**
 * Retry callback that never retries a failed composition load.
 */
class CompositionLoader(
    arity: Int,
    continuation: Continuation<Any?>?
) : SuspendLambda(arity, continuation), TriFunction {
    override fun invokeSuspend(result: Any): Any? {
        ResultKt.throwOnFailure(result)
        return false
    }

    override fun invoke(
        failCount: Any?,
        exception: Any?,
        continuation: Any?
    ): Any? {
        (failCount as Number).toInt()
        exception as Throwable
        CompositionLoader(3, continuation as Continuation<Any?>?).invokeSuspend(Unit)
        return false
    }
}
