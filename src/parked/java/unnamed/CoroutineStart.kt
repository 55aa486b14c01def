package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

enum class CoroutineStart {
    DEFAULT,
    LAZY,
    ATOMIC,
    /**
     * Runs the coroutine in the caller's frame until its first suspension instead of dispatching it.
     */
    UNDISPATCHED;

    /**
     * Whether to postpone execution of the coroutine.
     */
    public val isLazy: Boolean
        get() = this == LAZY

    /**
     * Starts [block] with this start strategy.
     *
     * @param block the coroutine code.
     * @param receiver the receiver of the coroutine.
     * @param completion the completion continuation of the coroutine.
     */
    public operator fun <R, T> invoke(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>,
    ) {
        when (this) {
            DEFAULT -> lQ.b(block, receiver, completion)
            // Dispatches through the context's interceptor rather than running in the caller's
            // frame.
            ATOMIC -> block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeWith(Result.success( Unit ))
            UNDISPATCHED -> {
                val value = try {
                    val context = completion.context
                    val oldValue = U43.c(context, null)
                    try {
                        if (block !is FB) {
                            Le1.c(block, receiver, completion)
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
                        }
                    } finally {
                        // Restored in finally, so the caller's context comes back even if the
                        // block throws.
                        U43.a(context, oldValue)
                    }
                } catch (e: Throwable) {
                    // An exception thrown before the first suspension goes to completion, not to
                    // the caller.
                    completion.resumeWith(Result.failure(e))
                    return
                }
                // When suspended, the block resumes completion itself later; only a direct result
                // completes here.
                if (value !== COROUTINE_SUSPENDED) {
                    @Suppress("UNCHECKED_CAST")
                    completion.resumeWith(Result.success(value as T))
                }
            }
            // Nothing starts here; the coroutine stays unstarted until something starts it.
            LAZY -> Unit
        }
    }
}
