/*
 * Wraps a Byte so that ordering and toString treat it as unsigned, 0 to 255, rather than signed.
 */
package unnamed

internal class UnsignedByte(val value: Byte) : Comparable<UnsignedByte> {
    /**
     * Masking with 0xff turns -1 into 255, so it sorts above 127.
     */
    override fun compareTo(other: UnsignedByte): Int =
        (value.toInt() and 0xff).compareTo(other.value.toInt() and 0xff)

    override fun equals(other: Any?): Boolean = when (other) {
        is UnsignedByte -> value == other.value
        else -> false
    }

    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = (value.toInt() and 0xff).toString()

    companion object
}
