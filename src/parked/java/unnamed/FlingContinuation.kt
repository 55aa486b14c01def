/*
 * Resume point for ScrollingLogic.a: it stores the resumed result, sets the sign bit of label, and
 * re-enters ScrollingLogic.a with 0L and itself.
 */
package unnamed

import org.jetbrains.annotations.Nullable

// Continuation of ScrollingLogic's fling animation.
class FlingContinuation(
    val scrollingLogic: ScrollingLogic,
    p: ContinuationImpl?
) : ContinuationImpl(p) {
    var flingState: ZM2? = null
    var result: Any? = null
    var label: Int = 0

    @Nullable
    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return scrollingLogic.a(0L, this)
    }
}
