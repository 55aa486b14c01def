package unnamed

// x is stored in the high 32 bits, y in the low 32 bits
class PackedIntOffset(val packed: Long) {
    override fun equals(other: Any?): Boolean {
        if (other is PackedIntOffset) {
            return packed == other.packed
        }
        return false
    }

    override fun hashCode(): Int = packed.hashCode()

    override fun toString(): String = PackedIntOffset.format(packed)

    companion object {
        fun minus(a: Long, b: Long): Long {
            // Components are subtracted as separate Ints, so wraparound stays within each half and
            // never borrows across.
            val x = (a shr 32).toInt() - (b shr 32).toInt()
            val y = (a and 0xffffffffL).toInt() - (b and 0xffffffffL).toInt()
            // Masking y keeps its sign bits from overwriting x; e.g. x=1, y=-1 packs to
            // 0x00000001FFFFFFFF.
            return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
        }

        fun plus(a: Long, b: Long): Long {
            val x = (a shr 32).toInt() + (b shr 32).toInt()
            val y = (a and 0xffffffffL).toInt() + (b and 0xffffffffL).toInt()
            return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
        }

        fun isSame(a: Long, b: Long): Boolean = a == b

        fun format(value: Long): String = "(${(value shr 32).toInt()}, ${(value and 0xffffffffL).toInt()})"

        // A set mask bit keeps the component from the packed value instead of the given one
        fun withComponents(x: Int, y: Int, mask: Int, packed: Long): Long {
            // Mask 3 keeps both packed components, so x and y are then ignored.
            val nx = if (mask and 1 != 0) (packed shr 32).toInt() else x
            val ny = if (mask and 2 != 0) (packed and 0xffffffffL).toInt() else y
            return (nx.toLong() shl 32) or (ny.toLong() and 0xffffffffL)
        }
    }
}
