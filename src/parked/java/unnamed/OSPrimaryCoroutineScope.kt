/*
 * Launches suspend blocks fire-and-forget on one shared, named coroutine scope.
 */
package unnamed

import kotlinx.coroutines.launch

object OSPrimaryCoroutineScope {
    private val mainScope = CoroutineScopes2.create(namedContext("OSPrimaryCoroutineScope"))
    fun execute(block: suspend () -> Unit) {
        mainScope.launch {
            block()
        }
    }
}
