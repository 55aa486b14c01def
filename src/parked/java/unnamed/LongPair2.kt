/*
 * Pair of a PackedValue and a Long with value equality. hashCode combines both fields with
 * multiplier 31, consistent with equals.
 */
package unnamed

class LongPair2(val first: PackedValue, val second: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LongPair2) return false
        return first == other.first && second == other.second
    }

    override fun hashCode(): Int = first.hashCode() * 31 + second.hashCode()

    companion object {

        val ZERO: LongPair2 = LongPair2(PackedValue(0L), 0L)
    }
}
