/*
 * Logs a failed remote-config fetch as a coroutine block. create makes a fresh instance that holds
 * the message, invoke builds one and runs it at once, and invokeSuspend writes the message under
 * the SessionConfigFetcher tag and returns Unit.
 */
package unnamed

class FetchFailureHandler(arity: Int, completion: o50<Any?>?) :
    lq3(arity, completion), Function2<Any?, Any?, Any?> {
    var errorMessage: Any? = null

    override fun create(
        errorMessage: Any?,
        completion: o50<*>,
    ): o50<Unit> {
        // Each call gets its own instance, so concurrent failures keep separate messages.
        val handler = FetchFailureHandler(2, completion as o50<Any?>)
        handler.errorMessage = errorMessage
        return handler as o50<Unit>
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a String or null, or the cast throws ClassCastException.
        return (this.create(p1 as String?, p2 as o50<*>) as FetchFailureHandler).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p1: Any): Any? {
        vT2.b(p1)
        c72.a("Error failing to fetch the remote configs: ", errorMessage as String?, "SessionConfigFetcher")
        return Unit
    }
}
