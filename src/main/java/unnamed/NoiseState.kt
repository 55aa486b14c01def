/*
 * Pairs a Random with mutable last double and float values, plain and boxed.
 */
package unnamed

import java.util.Random

class NoiseState(val random: Random) {
    var lastDouble: Double = 0.0
    var lastBoxedDouble: Double? = null
    var lastFloat: Float = 0.0f
    var lastBoxedFloat: Float? = null
}
