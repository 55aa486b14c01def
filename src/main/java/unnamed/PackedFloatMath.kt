package unnamed

/**
 * This utility object provides a set of functions for working with two packed 32-bit
 * values stored in one long in the form 0xAAAAAAAA_BBBBBBBB, where A holds the first
 * value and B holds the second value.
 */
internal object PackedFloatMath {

    /**
     * Adds the two packed ints of [target] to the two packed floats of [current] and returns
     * the sums as packed floats.
     */
    fun addPackedFloats(current: Long, target: Long): Long {
        // The high half adds the target's int to the current float, for example 1.5f plus 2 gives
        // 3.5f.
        val bFloat = Float.fromBits(current.shr(32).toInt()) +
            target.shr(32).toInt()
        val aFloat = Float.fromBits(current.and(0xFFFFFFFF).toInt()) +
            target.and(0xFFFFFFFF).toInt()

        // The low half is masked so sign extension cannot overwrite the high half.
        return (bFloat.toRawBits().toLong() shl 32) or (aFloat.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    /**
     * Rounds both packed floats and returns the results as packed ints.
     */
    fun roundPackedFloats(value: Long): Long {
        val rWidth = Math.round(Float.fromBits((value shr 32).toInt()))
        val rHeight = Math.round(Float.fromBits((value and 0xFFFFFFFF).toInt()))
        // Math.round rounds halves upward, so 2.5f gives 3 and -2.5f gives -2.
        return rWidth.toLong() shl 32 or (rHeight.toLong() and 0xFFFFFFFF)
    }
}
