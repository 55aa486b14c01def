/*
 * Maps time t to 1 - e^(-t/amplitude)·cos(frequency·t), an oscillation that settles at 1; t=0
 * gives 0.
 */
package unnamed

import android.view.animation.Interpolator

class DampedCosineInterpolator(private val amplitude: Double, private val frequency: Double) : Interpolator {
    override fun getInterpolation(time: Float): Float {
        return (-1 * Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1).toFloat()
    }
}
