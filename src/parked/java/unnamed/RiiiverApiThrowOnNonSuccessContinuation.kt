/*
 * Resumes repository.throwOnNonSuccess: invokeSuspend stores the incoming result, sets label's top
 * bit with Integer.MIN_VALUE, and calls throwOnNonSuccess again with this object as its
 * continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RiiiverApiThrowOnNonSuccessContinuation(
    val repository: RiiiverApiImpl,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return repository.throwOnNonSuccess(null, this)
    }

    var result: Any? = null
    var label = 0
    var response: HttpResponse2? = null

}
