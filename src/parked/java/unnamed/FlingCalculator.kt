/*
 * Estimates how far and how long a fling travels from its start velocity, using a logarithmic
 * deceleration term together with friction, a density-scaled physical coefficient and a shared
 * decay exponent.
 */
package unnamed

class FlingCalculator(val friction: Float, val density: Density) {

    data class FlingInfo(
        val initialVelocity: Float,
        val distance: Float,
        val duration: Long
    )

    /**
     * Screen density scaled by fixed constants; friction times this value is the divisor in
     * deceleration and a factor in distance.
     */
    val physicalCoef: Float = this.density.density * 386.0878f * 160.0f * 0.84f

    fun flingInfo(velocity: Float): FlingInfo {
        val l = this.deceleration(velocity)
        val decayExponent = FlingDecay.decayExponent.toDouble()
        val decayMinusOne = decayExponent - 1.0

        return FlingInfo(
            initialVelocity = velocity,
            distance = (Math.exp(decayExponent / decayMinusOne * l) * (this.friction * physicalCoef).toDouble()).toFloat(),
            duration = (Math.exp(l / decayMinusOne) * 1000.0).toLong())
    }

    fun deceleration(velocity: Float): Double {
        // Uses the absolute speed, so the fling direction does not matter; a velocity of zero
        // gives the log of zero, which is negative infinity.
        return Math.log(((0.35f * Math.abs(velocity)).toDouble() / (friction * physicalCoef)))
    }
}
