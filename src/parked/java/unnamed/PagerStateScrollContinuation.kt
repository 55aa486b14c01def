/*
 * Keeps the state of a suspended PagerState scroll across resumptions. Each resume stores the
 * result, sets the top bit of label and re-enters PagerState.scrollSuspendImpl with this
 * continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
class PagerStateScrollContinuation(
    val pagerState: PagerState,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var outerPagerState: PagerState? = null
    var scrollScope: ScrollPriority? = null
    var block: Function2<ScrollLogic, Continuation<Any?>, Any?>? = null
    var result: Any? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or (Int.MIN_VALUE)
        return PagerState.scrollSuspendImpl(pagerState, null, null, this)
    }
}
