/*
 * Runs a function on the context's PreferredContext when one is present and returns its awaited
 * result. Otherwise it dispatches through the current context's builder.
 */
package unnamed

import kotlin.coroutines.coroutineContext

object ContinuationRunner {
    @JvmStatic
    suspend fun runOnPreferredContext(function: (Any?) -> Any?): Any? {
        val preferred = coroutineContext[PreferredContext.Key]
        if (preferred == null) {
            return CoroutineBuilders.current(coroutineContext).dispatch(function)
        }
        RunFunctionBlock(function, null)
        return preferred.await()
    }
}
