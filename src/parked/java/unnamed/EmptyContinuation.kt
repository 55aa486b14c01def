/*
 * Singleton continuation with EmptyCoroutineContext whose resumption does nothing, so success and
 * failure alike are dropped.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object EmptyContinuation : ContinuationCallback<Any> {
    @JvmField
    val EMPTY_CONTEXT: CoroutineContext = EmptyCoroutineContext

    override val context: CoroutineContext
        get() = EMPTY_CONTEXT

    // Results are ignored.
    override fun resumeWith(result: Result<Any>) {
    }
}
