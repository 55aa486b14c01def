/*
 * Animates a pending float offset, remaining, down to zero with a vectorized AnimationSpec.
 * beforeFrame receives each frame's consumed delta, and afterFrame runs after each frame. Only one
 * runAnimation may run at a time: animatingToZero guards this, and the finally block resets it
 * together with the frame clock and velocity, so the next run starts fresh. The loop stops once
 * remaining is below 0.01 in size, and a last frame reports the leftover.
 */
package unnamed

import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.VectorizedAnimationSpec
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.roundToLong

class FloatAnimator(
    animationSpec: AnimationSpec<Float>
) {
    var animatingToZero = false
    var remaining = 0f
    val animationState: VectorizedAnimationSpec<AnimationVector1D> =
        animationSpec.vectorize(Float.VectorConverter)
    var lastFrameTime = AnimationConstants.UnspecifiedTime
    var value: AnimationVector1D = ZERO_VALUE

    suspend fun runAnimation(beforeFrame: (Float) -> Unit, afterFrame: () -> Unit) {
        if (animatingToZero) {
            throwIllegalStateException("animateToZero called while previous animation is running")
        }
        // A scale of 0 means animations are off; the spec is then played to its full duration in
        // one frame.
        val durationScale = coroutineContext[MotionDurationScale]?.scaleFactor ?: 1f
        animatingToZero = true
        try {
            while (abs(remaining) >= 0.01f) {
                withFrameNanos { frameTimeNanos ->
                    if (lastFrameTime == AnimationConstants.UnspecifiedTime) {
                        lastFrameTime = frameTimeNanos
                    }
                    val current = AnimationVector1D(remaining)
                    // Each frame restarts the spec from the current remaining and velocity and
                    // plays only the time since the previous frame, divided by the scale; e.g.
                    // 32ms between frames at scale 2 advances 16ms.
                    val playTimeNanos =
                        if (durationScale == 0f) {
                            animationState.getDurationNanos(current, ZERO_VALUE, value)
                        } else {
                            ((frameTimeNanos - lastFrameTime) / durationScale).roundToLong()
                        }
                    val next = animationState.getValueFromNanos(playTimeNanos, current, ZERO_VALUE, value).value
                    value = animationState.getVelocityFromNanos(playTimeNanos, current, ZERO_VALUE, value)
                    lastFrameTime = frameTimeNanos
                    // Consumed amount for this frame; e.g. remaining 10 and next 7 reports 3.
                    val delta = remaining - next
                    remaining = next
                    beforeFrame(delta)
                }
                afterFrame()
                // Without animation duration a single frame is enough.
                if (durationScale == 0f) {
                    break
                }
            }
            // Reporting the sub-threshold leftover makes the deltas add up to the starting
            // remaining exactly.
            if (abs(remaining) != 0f) {
                withFrameNanos {
                    beforeFrame(remaining)
                    remaining = 0f
                }
                afterFrame()
            }
        } finally {
            lastFrameTime = AnimationConstants.UnspecifiedTime
            value = ZERO_VALUE
            animatingToZero = false
        }
    }

    companion object {
        val ZERO_VALUE = AnimationVector1D(0f)
    }
}
