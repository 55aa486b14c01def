/*
 * Keeps state across suspensions of HttpCallValidator.processException, including the resume
 * result, label and slots for a cause, handler and iterator. invokeSuspend stores the result, sets
 * the sign bit of label and calls processException again with nulls and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.ktor.client.plugins.HttpCallValidator
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ProcessExceptionContinuation(
    val validator: HttpCallValidator, continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var cause: Throwable? = null
    var handler: CallRequest? = null
    var iterator: kotlin.collections.Iterator<*>? = null
    var result: Result<Any?> = Result.success(null)
    var label = 0
    override fun invokeSuspend(p0: Result<Any?>): Any? {
        result = p0
        label = label or Int.MIN_VALUE
        return validator.processException(null, null, this)
    }

}
