package unnamed

import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Formats numbers nicely. E.g., 1_000_000 as 1M. Lets you know the order of magnitude.
 */
object CompactCountFormatter {

    data class CompactCountUnit(
        val divisor: Long,
        val suffix: String
    )
    @JvmField
    val units = listOf(
        CompactCountUnit(1_000, "K"),     // Thousand
        CompactCountUnit(1_000_000, "M"), // Million
        CompactCountUnit(1_000_000_000, "B") // Billion
    )

    /**
     * Returns a human-readable string for the given number using K, M and B suffixes.
     * For example, formatCompact(1_000_000) returns "1M" and formatCompact(2_500) returns "3K".
     */
    @JvmStatic
    fun formatCompact(number: Int): String {
        /**
         * Widened to Long before abs so Int.MIN_VALUE does not overflow.
         */
        val absNumber = abs(number.toLong())
        if (absNumber < 1000) return number.toString()

        // Choose the largest unit where absNumber is at least the divisor.
        var unitIndex = units.indexOfLast { absNumber >= it.divisor }
        /**
         * unitIndex is never -1 here, because absNumber is at least 1000.
         */
        var unit = units[unitIndex]

        // Compute the value based on the chosen unit. Note: if number is negative, the result is negative.
        var value = (number.toDouble() / unit.divisor).roundToLong()

        // Rounding can reach 1000 of the chosen unit; then the next unit is used.
        if (abs(value) >= 1000 && unitIndex < units.lastIndex) {
            unitIndex++
            unit = units[unitIndex]
            // E.g. 999_600 first rounds to 1000K, then becomes 0.9996 rounded to "1M".
            value = (number.toDouble() / unit.divisor).roundToLong()
        }

        return value.toString() + unit.suffix
    }
}
