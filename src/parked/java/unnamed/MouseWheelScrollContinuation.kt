/*
 * Drives a mouse-wheel scroll toward the target in repeated passes. Each pass either jumps by
 * minScrollDelta and then tweens the rest, or applies the remaining delta directly. Another pass
 * runs only when continueExecution is set again, either by the per-frame callback or by
 * scroller.b, which is given a time value in milliseconds.
 */
package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.copy
import androidx.compose.animation.core.tween
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

// Scrolls towards targetValue, animating in steps of minScrollDelta unless the delta has to be applied at once.
internal suspend fun MouseWheelScrollContinuation(
    scrollScope: Hb2,
    targetValue: Ref.FloatRef,
    animationState: Ref.ObjectRef<AnimationState<Float, AnimationVector1D>>,
    scrollDelta: Ref.ObjectRef<MouseWheelScrollingLogic.a>,
    minScrollDelta: Float,
    scroller: MouseWheelScrollingLogic,
    speed: Float,
    scrollingLogic: V23,
) {
    // Held in a Ref so it can be handed to the F72 callback below as well as read here.
    val continueExecution = Ref.BooleanRef()
    continueExecution.element = true

    while (continueExecution.element) {
        // Cleared at the start of each pass; another pass runs only if a callback or scroller.b
        // turns it back on.
        continueExecution.element = false
        val remainingDelta = targetValue.element - animationState.element.value
        // Animates only when the delta's c flag is clear and at least minScrollDelta remains; for
        // example, 3 remaining with minScrollDelta 10 goes straight to the else branch.
        val animate = !scrollDelta.element.c && !(abs(remainingDelta) < minScrollDelta)

        if (animate) {
            // A jump of exactly minScrollDelta in the remaining direction is applied first and the
            // state advanced to match, so the tween covers only the rest: 30 remaining with a
            // minimum of 10 gives a jump of 10 and leaves 20.
            val scrollToInvoke = sign(remainingDelta) * minScrollDelta

            scroller.c(scrollScope, scrollToInvoke)

            animationState.element = animationState.element.copy(value = animationState.element.value + scrollToInvoke)

            // Duration is the distance left divided by speed, rounded and capped at 100 ms; 20
            // left at speed 0.5 gives 40 ms.
            var wheelAnimationMs = (abs(targetValue.element - animationState.element.value) / speed).roundToInt()
            if (wheelAnimationMs > 100) {
                wheelAnimationMs = 100
            }
            val state = animationState.element
            val target = targetValue.element
            val onNewDelta = F72(scroller, scrollDelta, targetValue, scrollingLogic, continueExecution)
            val lastValue = Ref.FloatRef()
            lastValue.element = state.value
            state.animateTo(
                targetValue = target,
                animationSpec = tween(durationMillis = wheelAnimationMs, easing = uu0.c),
                sequentialAnimation = true,
                block = B72(lastValue, scroller, scrollScope, onNewDelta),
            )
            if (!continueExecution.element) {
                // If no callback asked for another pass, scroller.b decides, given 50 minus the
                // animation length, which is 10 ms in the example above.
                continueExecution.element = scroller.b(scrollDelta, targetValue, scrollingLogic, animationState, 50L - wheelAnimationMs)
            }
        } else {
            // Deltas that are flagged or smaller than minScrollDelta are applied in one call with
            // no animation.
            scroller.c(scrollScope, remainingDelta)
            continueExecution.element = scroller.b(scrollDelta, targetValue, scrollingLogic, animationState, 50L)
        }
    }
}
