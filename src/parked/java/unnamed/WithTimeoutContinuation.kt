/*
 * Resumes a suspended withTimeout call on a pointer-event handler coroutine. invokeSuspend stores
 * the resumed result and sets the sign bit of label. It then re-enters withTimeout with a zero
 * timeout and a null block, passing itself as the continuation.
 */
package unnamed

import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [SuspendingPointerInputModifierNodeImpl.PointerEventHandlerCoroutine] withTimeout.
 */
class WithTimeoutContinuation<T>(
    val continuation: SuspendingPointerInputModifierNodeImpl.PointerEventHandlerCoroutine<Any?>,
    completion: Continuation<T>,
) : ContinuationImpl(completion as Continuation<Any?>) {
    var owner: JobHandle? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return continuation.withTimeout(0L, null, this)
    }
}
