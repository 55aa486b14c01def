/*
 * Animates a scroll from 0 to delta, using scrollState as the animation spec and a ScrollByStep to
 * apply each step.
 */
package unnamed

class AnimateScrollByCoroutine(private val delta: Float, private val scrollState: StateHolder2, private val scrollLogic: ScrollTracker) {

    suspend fun run(scope: ScrollReceiver) {
        val scrollBy = ScrollByStep(scrollLogic, scope)
        AnimationRunner.animate(0.0f, delta, animationSpec = scrollState, block = scrollBy)
    }
}
