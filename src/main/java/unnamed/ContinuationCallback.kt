/*
 * Declares a callback that carries a coroutine context and takes results untyped.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ContinuationCallback<T> {
    val context: CoroutineContext
    fun resumeWith(data: Any);
}
