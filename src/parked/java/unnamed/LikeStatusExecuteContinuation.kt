/*
 * Resumes WristSelfieSubmitter.submit after a suspension. It stores the delivered result and marks
 * the label field before calling submit again with this continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LikeStatusExecuteContinuation(
    val useCase: WristSelfieSubmitter,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var useCaseRef: WristSelfieSubmitter? = null
    var state: WristSelfieSubmitter.WristSelfieRequest? = null
    var result0: Any? = null
    var showStartAndEndTimes: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result0 = result
        // Setting the highest bit flags the call as a resumption rather than a fresh start.
        this.showStartAndEndTimes = this.showStartAndEndTimes or Int.MIN_VALUE
        return useCase.submit(null, this)
    }
}
