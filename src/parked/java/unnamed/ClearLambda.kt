/*
 * Two-argument suspending lambda whose only effect is to set the data source's cachedData to null.
 */
package unnamed

import kotlin.jvm.functions.Function2

internal class ClearLambda(
    private val dataSource: InMemoryDataSource<Any?>,
    completion: Continuation<ClearLambda>,
) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * Builds a fresh instance bound to the same data source and the given continuation, so each
     * invocation runs on its own copy.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ClearLambda(dataSource, completion as Continuation<ClearLambda>) as Continuation<Unit>

    /**
     * The first argument is cast to CoroutineScope, so any other receiver fails with a class cast
     * exception.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1 as CoroutineScope, p2 as Continuation<*>) as ClearLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val e = CoroutineSingletons.COROUTINE_SUSPENDED
        // A failure passed in as result is rethrown before anything is cleared.
        throwOnFailure(result)
        dataSource.cachedData = null
        return Unit
    }
}
