/*
 * Sets a preview's alpha. When visible, it fades to 0 over 250 ms on an ease-in-out cubic curve.
 * Otherwise it jumps to 1 with no animation.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween

class PreviewAlphaContinuation(
    private val visible: Boolean,
    private val alpha: Animatable<Float, AnimationVector1D>,
) {
    /**
     * Suspends until the fade ends or is interrupted.
     */
    suspend operator fun invoke() {
        if (visible) {
            alpha.animateTo(0f, animationSpec = tween(
                durationMillis = 250,
                easing = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)
            ))
        } else {
            alpha.snapTo(1f)
        }
    }
}
