/*
 * Saves the use case, resume result and label of a suspended FetchWatchfaceMediaUseCase.execute
 * call. invokeSuspend records the result, sets the label's sign bit and re-enters execute with
 * this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class WatchfaceMediaFetchContinuation(val useCase: FetchWatchfaceMediaUseCase, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var savedUseCase: FetchWatchfaceMediaUseCase? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return this.useCase.execute(null, this)
    }
}
