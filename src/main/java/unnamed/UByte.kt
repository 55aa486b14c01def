/*
 * Wraps a Byte, and compares and prints it as an unsigned value from 0 to 255.
 */
package unnamed

public class UByte(@JvmField val value: Byte) : Comparable<UByte> {

    /**
     * Masking with 0xFF makes byte -1 compare as 255, which is above 127.
     */
    override fun compareTo(other: UByte): Int = (value.toInt() and 0xFF).compareTo(other.value.toInt() and 0xFF)

    override fun equals(other: Any?): Boolean = other is UByte && this.value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = (value.toInt() and 0xFF).toString()

    public companion object
}
