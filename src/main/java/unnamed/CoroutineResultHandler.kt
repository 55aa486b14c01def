/*
 * Context element that derives an S from a coroutine context and accepts results.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface CoroutineResultHandler<S> : CoroutineContext.Element {
    fun resolve(coroutineContext: CoroutineContext): S
    fun onResult(value: Any?)
}
