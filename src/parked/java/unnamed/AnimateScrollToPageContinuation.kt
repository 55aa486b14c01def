/*
 * Holds the suspended state of a page-scroll animation; on resume it stores the result, flags the
 * label and re-enters PagerState.animateScrollToPage with itself.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AnimateScrollToPageContinuation(
    val state: PagerState,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var page = 0

    var pagerScope: Animatable? = null

    var result: Any? = null
    var label = 0

    override fun invokeSuspend(obj: Result<Any?>): Any? {
        this.result = obj
        // Setting the sign bit marks this continuation as already in progress when the scroll
        // function resumes.
        this.label = label or Int.MIN_VALUE
        return state.animateScrollToPage(0, null, this)
    }
}
