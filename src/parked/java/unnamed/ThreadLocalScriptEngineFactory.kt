/*
 * Gives each thread its own ExpressionContext: the stored one is reused until it reports disposed,
 * then a new one is made through the instantiator and stored for that thread.
 */
package unnamed

class ThreadLocalScriptEngineFactory(instantiator: ScriptInstantiator) : ThreadLocalInstantiator(instantiator) {

    override fun getOrCreate(
        variableProvider: SensorMethods?, tagOverrides: TagOverridesHub?, sourceLogProvider: NoOpScriptConsole?, vararg scripts: String
    ): ExpressionContext {
        val threadLocal = this.threadLocalState

        var context: ExpressionContext?
        context = threadLocal.get()
        if (context != null) {
            // A disposed context counts as absent, so it is dropped and rebuilt.
            if (context.isDisposed()) {
                context = null
            }

            if (context != null) {
                return context
            }
        }

        // Clears the stale entry, so the next get finds nothing unless the thread-local supplies
        // an initial value.
        threadLocal.remove()

        val scriptsCopy = scripts.copyOf()

        var expressionContext: ExpressionContext?
        context = threadLocal.get()

        if (context == null) {
            // The scripts are copied before being spread into instantiate, so the caller's array
            // itself is never handed on.
            val scriptArgs = scriptsCopy.copyOf()
            context = this.instantiator.instantiate(variableProvider, tagOverrides, sourceLogProvider, *scriptArgs)
            threadLocal.set(context)
        }

        expressionContext = context

        return expressionContext!!
    }
}
