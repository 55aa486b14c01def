/*
 * Remembers a ScrollAnimator across recompositions and passes it to animateTo, with a target
 * fraction chosen from its spec, its offset spec and the sign of its scale.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberAnimatedValue(): ScrollAnimator {
    return remember {
        AnimatableState()
    }
}

suspend fun animateToTarget(valueState: ScrollAnimator) {
    var lastFraction = 0f
    val spec = valueState.currentSpec
    val flingIntent = valueState.offsetSpec
    val scale = valueState.scale
    // With a spec, a non-negative scale (or NaN) uses the offset spec's start fraction and a
    // negative scale uses its end fraction, defaulting to 0 and 1. With no spec, the target is 0
    // for a non-negative scale and 1 for a negative one.
    if (!(scale < 0f) || spec != null) {
        if (spec != null) {
            lastFraction = if (!(scale < 0f)) {
                flingIntent?.getStartFraction(spec) ?: 0f
            } else {
                flingIntent?.getEndFraction(spec) ?: 1f
            }
        }
    } else {
        lastFraction = 1f
    }
    val flingState = valueState.currentSpec
    val targetFraction = lastFraction
    // This flag is true only when the target differs from the current fraction.
    val isAnimating = targetFraction != valueState.fraction
    valueState.animateTo(flingState, targetFraction, isAnimating)
}
