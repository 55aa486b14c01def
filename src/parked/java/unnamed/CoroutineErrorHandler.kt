/*
 * Coroutine context element registered under the given key that receives failures and discards
 * them, neither logging nor rethrowing.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CoroutineFailureHandler {
    // Failures are ignored.
    override fun handleFailure(exception: Throwable, context: CoroutineContext) {

    }
}
