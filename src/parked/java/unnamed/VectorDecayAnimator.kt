/*
 * Predicts where a decaying animation settles and how fast each component moves at a given play
 * time, using the physics held by decaySpec. The result vectors are created lazily from the first
 * initialValue and then reused. Each call therefore overwrites the vector returned by the previous
 * call, and later inputs are assumed to have the same size.
 */
package unnamed

import kotlin.math.exp
import kotlin.math.sign

/**
 * Computes per-component target values and velocities of a decaying [AnimVector].
 */
internal class VectorDecayAnimator<V : AnimVector>(
    private val decaySpec: DecaySpec,
) {
    /**
     * Never reassigned, so getThreshold always returns 0.
     */
    private val threshold: Float = 0.0f

    lateinit var valueVector: V

    /**
     * Reused vector holding the computed velocities.
     */
    lateinit var velocityVector: V

    /**
     * Reused vector holding the computed target values.
     */
    lateinit var targetVector: V

    fun updateTarget(initialValue: V, initialVelocity: V): V {
        if (!::targetVector.isInitialized) {
            targetVector = SharedUtils.newInstance(initialValue)
        }

        for (index in 0 until targetVector.size) {
            val value = initialValue.get(index)
            val velocity = initialVelocity.get(index)
            val physics = decaySpec.physics
            val deceleration = physics.splineDeceleration(velocity)
            val rate = SpringConstants.rate
            val scale = physics.friction * physics.coefficient
            // Travel distance depends only on the velocity, through the spline deceleration. A
            // zero velocity has sign 0, so the target equals the starting value.
            val distance = (exp(rate / (rate - 1.0) * deceleration) * scale).toFloat()
            targetVector.setValue(sign(velocity) * distance + value, index)
        }

        return targetVector
    }

    fun updateVelocity(playTimeNanos: Long, initialValue: V, initialVelocity: V): V {
        if (!::velocityVector.isInitialized) {
            velocityVector = SharedUtils.newInstance(initialValue)
        }

        for (index in 0 until velocityVector.size) {
            val velocity = initialVelocity.get(index)
            // Integer division truncates: 1,999,999 ns becomes 1 ms.
            val playTimeMillis = playTimeNanos / 1_000_000L
            val flingInfo = decaySpec.physics.flingInfo(velocity)
            val duration = flingInfo.duration
            // A zero-length fling counts as finished, with a progress fraction of 1.
            val progress = MathUtils.interpolate(
                if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f
            )
            // Dividing the distance by the duration in milliseconds and multiplying by 1000 gives
            // a per-second velocity, scaled by the interpolated velocity factor.
            velocityVector.setValue(
                sign(flingInfo.initialVelocity) * progress.velocityFactor * flingInfo.distance / duration * 1000.0f,
                index,
            )
        }
        return velocityVector
    }

    fun getThreshold(): Float {
        return threshold
    }
}
