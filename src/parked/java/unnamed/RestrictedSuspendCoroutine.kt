/*
 * A base for continuations that may only run in EmptyCoroutineContext.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedSuspendCoroutine(completion: B80<Any?>?) : FB(completion) {
    init {
        // Construction throws IllegalArgumentException when the completion has any other context.
        require(completion == null || completion.context === EmptyCoroutineContext) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }

    override val context: CoroutineContext get() = EmptyCoroutineContext

}
