/*
 * Packs two Ints into one Long, the first in the high 32 bits. Equality and hashing use only the
 * packed value.
 */
package unnamed

public class IntPair(public val packed: Long) {

    override fun equals(other: Any?): Boolean =
        other is IntPair && this.packed == other.packed

    override fun hashCode(): Int = packed.hashCode()

    override fun toString(): String = "(${(packed shr 32).toInt()}, ${(packed and 0xffffffffL).toInt()})"

    public companion object {
        @JvmStatic
        public fun pack(first: Int, second: Int): Long = (first.toLong() shl 32) or second.toUInt().toLong()
    }
}
