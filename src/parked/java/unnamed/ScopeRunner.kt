/*
 * Runs a SelectClause over collector, transform and flows inside a ChildAwareCollector on the
 * caller's context. Returns the suspension marker if it suspends and Unit otherwise, dropping any
 * other result.
 */
package unnamed

object ScopeRunner {

    @JvmStatic
    fun runScoped(
        continuation: Continuation<*>,
        collector: FlowCollector,
        transform: ThreeArgFunction,
        flows: Array<FlowSource>
    ): Any? {
        val block = SelectClause(null, collector, transform, flows)
        val coroutine = ChildAwareCollector(continuation, continuation.context)
        val result = SerializerRegistry.runCatchingSuspend(coroutine, coroutine, block)
        if (result === CoroutineState.COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }
}
