package unnamed

import android.os.Build
import android.widget.EdgeEffect
import kotlin.math.exp
import kotlin.math.ln

/**
 * Version specific handling of [EdgeEffect] calls.
 */
object EdgeEffectHelper {
    /**
     * Absorbs [velocity] into [effect] when the fling it would cause stays within the distance the
     * effect currently shows. Returns [velocity] when it was absorbed, otherwise 0.
     *
     * See [EdgeEffect.onAbsorb].
     */
    fun absorbEdgeVelocity(
        effect: EdgeEffect,
        velocity: Float,
        velocityScale: Float,
        screenDensity: Density
    ): Float {
        // Estimated distance a fling at this velocity would travel, derived from the fling
        // constants.
        val flingDistance = run {
            val density = (screenDensity.density * 386.0878f * 160.0f * 0.84f).toDouble()
            val velocityCoordinate = (Math.abs(velocity) * 0.35f).toDouble()
            (FlingConstants.scrollFriction * density *
                    exp(FlingConstants.flingDeceleration / FlingConstants.flingDecelerationMinusOne *
                            ln(velocityCoordinate / (FlingConstants.scrollFriction * density)))).toFloat()
        }

        // Only absorb when the fling does not travel past the distance the effect currently shows.
        val isLowDensity = flingDistance <= velocityScale *
                if (Build.VERSION.SDK_INT >= 31) EdgeEffectApi31.getDistance(effect) else 0.0f
        return if (isLowDensity) {
            // onAbsorb takes an Int, so the velocity is rounded first.
            val sign = RoundingUtil.round(velocity)
            if (Build.VERSION.SDK_INT >= 31) {
                effect.onAbsorb(sign)
            } else {
                // Before API 31 the shown distance counts as 0, and only a finished effect is
                // given the absorb. The velocity is still returned as absorbed.
                if (effect.isFinished) {
                    effect.onAbsorb(sign)
                }
            }
            velocity
        } else {
            // Nothing was absorbed, so the caller keeps the full velocity.
            0f
        }
    }
}
