/*
 * Wraps a Long whose bits are read as an unsigned 64-bit value. Ordering goes through
 * UnsignedMath.compare, and equality uses the raw bits.
 */
package unnamed

class UnsignedLong(val data: Long) : Comparable<UnsignedLong> {
    override fun compareTo(other: UnsignedLong): Int {
        return UnsignedMath.compare(data, other.data)
    }

    override fun equals(other: Any?): Boolean = other is UnsignedLong && data == other.data

    override fun hashCode(): Int = data.hashCode()

    companion object {
        @JvmStatic
        fun toUnsignedString(l: Long): String {
            if (l >= 0L) return l.toString(10)
            // The value is halved unsigned, divided by 10 and doubled. For -1
            // (18446744073709551615) this gives 1844674407370955160 with rem 15, and the carry
            // yields "18446744073709551615".
            val quotient = (l ushr 1) / 10 shl 1
            val rem = l - quotient * 10
            return (if (rem >= 10) quotient + 1 else quotient).toString(10) + (rem % 10).toString(10)
        }
    }

    override fun toString() = Companion.toUnsignedString(data)
}
