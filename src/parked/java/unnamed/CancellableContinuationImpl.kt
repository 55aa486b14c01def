/*
 * Wraps a delegate continuation as a cancellable one and exposes the delegate as its caller stack
 * frame when it is one.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted

open class CancellableContinuationImpl<T>(
    @JvmField val delegate: Continuation<T>,
    context: CoroutineContext
) : AbstractCancellable<T>(context, true, true), CoroutineStackFrame {
    final override val isLateinit: Boolean
        get() = true
    final override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    override fun resumeWithCancellable(state: Any?) {
        // Wraps the state with CompletionValues.of and resumes the intercepted delegate, so
        // resumption passes through the context's interceptor.
        Continuation2.resumeCancellable(
            this.delegate.intercepted(), CompletionValues.of(state)
        )
    }

    override fun resumeWithValue(state: Any?) {
        // Resumes the delegate directly, without interception.
        this.delegate.resumeWith(
            CompletionValues.of(state)
        )
    }

}
