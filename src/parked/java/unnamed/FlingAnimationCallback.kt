/*
 * Applies one fling step: it turns the axis delta into an offset, scrolls by it and returns the
 * part consumed on the axis. A nonzero step while canFling is false aborts with
 * FlingCancellationException.
 */
package unnamed

import androidx.compose.foundation.gestures.FlingCancellationException

class FlingAnimationCallback(
    private val scrollingLogic: ScrollingLogic,
    private val scrollScope: NestedScrollStepScope
) : FlingStepScope {
    override fun animate(px: Float): Float {
        val abs = Math.abs(px)
        if (abs != 0.0f && !scrollingLogic.canFling()) {
            throw FlingCancellationException()
        }
        val px2 = scrollingLogic.toOffset(scrollingLogic.directionalDelta(px))
        val scrollForward = scrollScope.scrollByOffset(2, px2)
        return scrollingLogic.reverseIfNeeded(scrollingLogic.offsetToAxis(scrollForward))
    }
}
