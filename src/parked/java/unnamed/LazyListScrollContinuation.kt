/*
 * Holds the suspended state of a scroll call: on resumption it stores the result, sets the high
 * bit of label and calls owner.scroll again with null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [LazyListState.scroll]. */
internal class LazyListScrollContinuation(
    val owner: LazyListState,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var scrollPriority: ma2? = null

    var block: Function2<Any?, Any?, Any?>? = null

    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        return owner.scroll(null, null, this)
    }
}
