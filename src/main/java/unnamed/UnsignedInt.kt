/*
 * Wraps an Int and treats it as an unsigned 32-bit number for ordering and printing.
 */
package unnamed

/** An unsigned number that is 32 bits large. */
@JvmInline
public value class UnsignedInt(private val value: Int) : Comparable<UnsignedInt> {

    public override fun compareTo(other: UnsignedInt): Int {
        var value = this.value
        var other = other.value

        // Flipping the sign bit maps 0 to Int.MIN_VALUE and -1 (0xFFFFFFFF) to Int.MAX_VALUE, so
        // signed order matches unsigned order.
        value = value xor Int.MIN_VALUE
        other = other xor Int.MIN_VALUE
        return value.compareTo(other)
    }

    public override fun toString(): String = (value.toLong() and 0xFFFFFFFFL).toString()

    public companion object
}
