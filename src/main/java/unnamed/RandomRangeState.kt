/*
 * Holds a Random source plus minimum and maximum values, each with an optional override.
 */
package unnamed

import java.util.Random

class RandomRangeState(val random: Random) {
    var minValue: Float = 0f
    var minOverride: Float? = null

    var maxValue: Float = 0f
    var maxOverride: Float? = null

}
