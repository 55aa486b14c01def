/*
 * Drives a float animation with a damped spring. Evaluation sets the target on the shared
 * springState and unpacks position or velocity from one Long, using play time truncated to whole
 * milliseconds. toTimeUnits estimates the settling time by solving the closed-form motion for when
 * the displacement reaches magnitude 1. It treats overdamped, underdamped and critically damped
 * springs separately and returns nanoseconds.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.sqrt

class DampedSpringAnimation(
    dampingRatio: Float,
    stiffness: Float,
    val durationScale: Float,
) : FloatMapper {

    /**
     * The defaults are replaced by the checked arguments; naturalFrequency is sqrt(stiffness), so
     * stiffness 400 gives 20.
     */
    val springState: SpringState =
        SpringState().apply {
            finalPosition = 1f
            naturalFrequency = sqrt(50.0)
            this.dampingRatio = 1f
            if (dampingRatio < 0) {
                Require.fail("Damping ratio must be non-negative")
            }
            this.dampingRatio = dampingRatio
            if (stiffness <= 0) {
                Require.fail("Spring stiffness constant must be positive.")
            }
            naturalFrequency = sqrt(stiffness.toDouble())
        }

    override fun interpolate(v: Float, v2: Float, fraction: Float): Float {
        return 0f
    }

    override fun evaluateFrom(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float,
    ): Float {
        springState.finalPosition = targetValue
        // The high 32 bits of the packed result hold the value.
        return Float.fromBits(
            (springState.update(
                initialValue,
                initialVelocity,
                playTimeNanos / 1000000L,
            ) shr 32).toInt()
        )
    }

    override fun evaluate(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float,
    ): Float {
        springState.finalPosition = targetValue
        // The low 32 bits of the packed result hold the velocity.
        return Float.fromBits(
            (springState.update(
                initialValue,
                initialVelocity,
                playTimeNanos / 1000000L,
            ) and 0xffffffffL).toInt()
        )
    }

    /**
     * Recovers stiffness as naturalFrequency squared; both the displacement v - v2 and the
     * velocity woggleNanos are divided by durationScale.
     */
    override fun toTimeUnits(v: Float, v2: Float, woggleNanos: Float): Long {
        val stiffness = (springState.naturalFrequency * springState.naturalFrequency).toFloat()
        val velocity = woggleNanos / durationScale
        val range = (v - v2) / durationScale
        // Zero damping never settles; the cap keeps the later multiplication by 1 000 000 within
        // Long range.
        val millis = if (springState.dampingRatio == 0f) {
            Long.MAX_VALUE / 1000000L
        } else {
            (foundDuration(
                stiffness = stiffness.toDouble(),
                dampingRatio = springState.dampingRatio.toDouble(),
                signedF = range.toDouble(),
                force = velocity.toDouble(),
            ) * 1000.0).toLong()
        }
        return millis * 1000000L
    }

    companion object {
        // Estimated time in seconds until the spring has settled.
        private fun foundDuration(
            stiffness: Double,
            dampingRatio: Double,
            signedF: Double,
            force: Double,
        ): Double {
            // Characteristic roots: stiffness 100 and ratio 1.25 give dampingTerm 25, discriminant
            // 225, alpha -5 and beta -20. A negative discriminant makes alpha the real part and
            // imaginaryHalf the imaginary part.
            val dampingTerm = dampingRatio * 2.0 * sqrt(stiffness)
            val discriminant = dampingTerm * dampingTerm - stiffness * 4.0
            val sqrtPart = if (discriminant < 0.0) 0.0 else sqrt(discriminant)
            val imaginaryPart = if (discriminant < 0.0) sqrt(abs(discriminant)) else 0.0
            val negDamping = -dampingTerm

            // The solvers seek x(t) + sign = 0, so sign chooses a crossing at -1 or +1.
            var sign = 1.0
            val alpha = (negDamping + sqrtPart) * 0.5
            val imaginaryHalf = imaginaryPart * 0.5
            val beta = (negDamping - sqrtPart) * 0.5

            if (signedF == 0.0 && force == 0.0) {
                return 0.0
            }
            // Mirrors the motion so the displacement is non-negative: signedF -3 with force 2
            // becomes absF 3 and ff -2.
            var ff = force
            if (signedF < 0.0) ff = -ff
            val absF = abs(signedF)
            var delta = Double.MAX_VALUE
            var time: Double
            if (dampingRatio > 1.0) {
                // Overdamped: two real roots.
                val rootDiff = alpha - beta
                // x(t) = coeffA·e^(alpha·t) + coeffB·e^(beta·t), with x(0) = absF and x'(0) = ff.
                // absF 3, ff 0 and the roots above give coeffB -1 and coeffA 4, and a first guess
                // of ln(1/4)/-5 ≈ 0.277 s.
                val coeffB = (alpha * absF - ff) / rootDiff
                val coeffA = absF - coeffB
                time = ln(abs(sign / coeffA)) / alpha
                val timeB = ln(abs(sign / coeffB)) / beta
                // Masking the sign bit and comparing with the all-ones exponent accepts only
                // finite guesses; an infinite or NaN guess is replaced by the other one.
                if ((time.toRawBits() and Long.MAX_VALUE) < 0x7ff0000000000000L) {
                    if ((timeB.toRawBits() and Long.MAX_VALUE) < 0x7ff0000000000000L) {
                        time = max(time, timeB)
                    }
                } else {
                    time = timeB
                }
                val slopeA = coeffA * alpha
                // This is the time at which x'(t) = 0. In the example it is 0, so there is no
                // overshoot and sign flips.
                val peakTime = ln(slopeA / (-coeffB * beta)) / (beta - alpha)
                if (!peakTime.isNaN() && !(peakTime <= 0.0)) {
                    if (peakTime > 0.0) {
                        val peakA = exp(alpha * peakTime) * coeffA
                        // If the extremum does not reach -1, the +1 crossing is sought; otherwise
                        // Newton starts from the inflection point where x''(t) = 0.
                        if (-(exp(peakTime * beta) * coeffB + peakA) < sign) {
                            sign = -sign
                            time = if (coeffB > 0.0 && coeffA < 0.0) 0.0 else time
                        } else {
                            time = ln(-(coeffB * beta * beta) / (slopeA * alpha)) / rootDiff
                        }
                    } else {
                        time = ln(-(coeffB * beta * beta) / (slopeA * alpha)) / rootDiff
                    }
                } else {
                    sign = -sign
                }
                val slopeAtTime = exp(alpha * time) * slopeA
                val slopeB = coeffB * beta
                // Skips Newton when the slope at the guess is below 0.0001, since each step
                // divides by it. Iteration ends at a step under 0.001 s or after 100 steps.
                if (!(abs(exp(beta * time) * slopeB + slopeAtTime) < 0.0001)) {
                    // Newton iteration towards the settling time.
                    var i = 0
                    while (delta > 0.001 && i < 100) {
                        i++
                        val exponentA = alpha * time
                        val termA = exp(exponentA) * coeffA
                        val exponentB = beta * time
                        val value = exp(exponentB) * coeffB + termA + sign
                        val derivativeA = exp(exponentA) * slopeA
                        val next = time - value / (exp(exponentB) * slopeB + derivativeA)
                        delta = abs(time - next)
                        time = next
                    }
                }
            } else if (dampingRatio < 1.0) {
                // Underdamped: complex roots.
                val coeff = (ff - alpha * absF) / imaginaryHalf
                // Uses the decay envelope sqrt(coeff² + absF²)·e^(alpha·t) = 1, with no iteration.
                // Stiffness 100, ratio 0.5, absF 3 and ff 0 give coeff ≈ 1.732 and ≈ 0.2485 s.
                time = ln(sign / sqrt(coeff * coeff + absF * absF)) / alpha
            } else {
                // Critically damped: one repeated root.
                val scaled = alpha * absF
                // x(t) = (absF + coeff·t)·e^(alpha·t); this coeff makes x'(0) = ff.
                val coeff = ff - scaled
                time = ln(abs(sign / absF)) / alpha
                val logStart = ln(abs(sign / coeff))
                var logValue = logStart
                // Six fixed-point steps on L = alpha·t solve |coeff|·t·e^(alpha·t) = 1 for a
                // second guess.
                repeat(6) {
                    logValue = logStart - ln(abs(logValue / alpha))
                }
                val timeB = logValue / alpha
                if ((time.toRawBits() and Long.MAX_VALUE) < 0x7ff0000000000000L) {
                    if ((timeB.toRawBits() and Long.MAX_VALUE) < 0x7ff0000000000000L) {
                        time = max(time, timeB)
                    }
                } else {
                    time = timeB
                }
                // Extremum time from x'(t) = 0. If x there reaches -1, Newton starts at the
                // inflection point -2/alpha - absF/coeff; otherwise the +1 crossing is sought.
                val peakTime = -(scaled + coeff) / (alpha * coeff)
                val peakExponent = alpha * peakTime
                val termAbs = exp(peakExponent) * absF
                val peakValue = exp(peakExponent) * (coeff * peakTime) + termAbs
                if (!peakTime.isNaN() && !(peakTime <= 0.0)) {
                    if (!(peakTime > 0.0) || !(-peakValue < sign)) {
                        time = -(2.0 / alpha) - absF / coeff
                    } else {
                        if (coeff < 0.0 && absF > 0.0) {
                            time = 0.0
                        }
                        sign = -sign
                    }
                } else {
                    sign = -sign
                }
                // Newton iteration towards the settling time.
                var i = 0
                while (delta > 0.001 && i < 100) {
                    i++
                    val exponent = alpha * time
                    val next = time -
                        (exp(exponent) * (coeff * time + absF) + sign) /
                        (exp(exponent) * ((1 + exponent) * coeff + scaled))
                    delta = abs(time - next)
                    time = next
                }
            }
            return time
        }
    }
}
