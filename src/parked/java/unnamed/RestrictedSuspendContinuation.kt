/*
 * Continuation base that only accepts a completion running in EmptyCoroutineContext, and always
 * reports that context itself.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Base class for continuation objects of restricted suspend coroutines. */
public abstract class RestrictedSuspendContinuation(
    completion: CoroutineContinuation<Any?>?
) : ContinuationBase(completion) {
    /**
     * Any other completion context fails construction with IllegalArgumentException; a null
     * completion passes.
     */
    init {
        require(completion == null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
