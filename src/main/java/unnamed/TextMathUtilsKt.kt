/*
 * Numeric and text helpers: clamping into a range, comparing longs, finding line boundaries in a
 * character sequence, and testing floats against a tiny tolerance.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

fun clamp(
    value: Double,
    minP: Double,
    maxP: Double
): Double {
    // The bounds may come in either order, so clamp(5.0, 10.0, 0.0) still returns 5.0.
    val min = min(minP, maxP)
    val max = max(minP, maxP)
    var result = value
    if (result <= min) {
        result = min
    }
    return if (result >= max) max else result
}

fun isEqual(
    a: Long,
    b: Long,
): Boolean {
    return a == b
}

fun CharSequence.nextNewline(startIndex: Int): Int {
    val length = this.length
    for (i in startIndex until length) {
        if (this[i] == '\n') {
            return i
        }
    }
    // With no newline at or after startIndex, the length is returned and marks the end of the last
    // line.
    return this.length
}

fun CharSequence.lineStart(startIndex: Int): Int {
    // Scans backward, checking the character before each index, so 0 is returned when no newline
    // comes before startIndex.
    for (i in startIndex downTo 1) {
        if (this[i - 1] == '\n') {
            return i
        }
    }
    return 0
}

fun isNearZero(value: Float): Boolean {
    return value <= 0.0000016f && value >= -0.0000016f
}
