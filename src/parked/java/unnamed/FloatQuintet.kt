/*
 * Immutable group of five floats with value equality: equals compares each field through areEqual
 * and requires exactly the same class.
 */
package unnamed

/**
 * Utility value type.
 */
internal class FloatQuintet(val first: Float, val second: Float, val third: Float, val fourth: Float, val fifth: Float) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as FloatQuintet

        if (!first.areEqual(other.first)) return false
        if (!second.areEqual(other.second)) return false
        if (!third.areEqual(other.third)) return false
        if (!fourth.areEqual(other.fourth)) return false
        if (!fifth.areEqual(other.fifth)) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination: the first field's hash is scaled by 31^4 = 923521,
        // wrapping on Int overflow; five all-zero fields give 0.
        var result = first.hashCode()
        result = 31 * result + second.hashCode()
        result = 31 * result + third.hashCode()
        result = 31 * result + fourth.hashCode()
        result = 31 * result + fifth.hashCode()
        return result
    }
}
