/*
 * Continuation for ScrollExtensions.animateScrollBy: on resume it saves the result, sets label's
 * sign bit, and re-enters animateScrollBy with itself.
 */
package unnamed

class AnimateScrollByContinuation(completion: ContinuationHandle?) : ContinuationBase(completion) {
    var scrollTarget: ScrollTarget? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return ScrollExtensions.animateScrollBy(null, 0.0f, null, this)
    }
}
