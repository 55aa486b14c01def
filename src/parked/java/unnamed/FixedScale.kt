/*
 * Ignores both sizes and returns a scale of 1.0 for both axes, packed into one Long with the raw
 * bits of 1.0f in the high and low 32 bits. Any two instances are equal, which matches the
 * constant hash code.
 */
package unnamed

class FixedScale() : PackedFloatOp {
    /**
     * The Int argument is discarded.
     */
    constructor(i: Int) : this()

    override fun apply(srcSize: Long, dstSize: Long): Long {
        // the same fixed scale of 1.0 packed for both axes
        val packed = (1.0f.toRawBits().toLong() shl 32) or (1.0f.toRawBits().toLong() and 0xffffffffL)
        ScaleFactorHolder.flag
        return packed
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is FixedScale) {
                if (1.0f.compareTo(1.0f) == 0) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int = 1.0f.hashCode()

    override fun toString(): String = "FixedScale(value=1.0)"
}
