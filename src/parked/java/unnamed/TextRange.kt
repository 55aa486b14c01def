/*
 * Decodes a range packed into one Long. Because min and max order the two ends, a reversed range,
 * where start is past end, still has a non-negative length.
 */
package unnamed

// The start is packed into the high 32 bits, the end into the low 32 bits
@JvmInline
value class TextRange constructor(val packedValue: Long) {
    val min: Int
        get() = minOf((packedValue shr 32).toInt(), (packedValue and 0xFFFFFFFFL).toInt())

    val max: Int
        get() = maxOf((packedValue shr 32).toInt(), (packedValue and 0xFFFFFFFFL).toInt())

    val length: Int
        get() = max - min

    val collapsed: Boolean
        get() = (packedValue shr 32).toInt() == (packedValue and 0xFFFFFFFFL).toInt()

    /**
     * For example, start 7 and end 3 give min 3, max 7, length 4, reversed true and collapsed
     * false.
     */
    val reversed: Boolean
        get() = (packedValue shr 32).toInt() > (packedValue and 0xFFFFFFFFL).toInt()

    override fun toString(): String =
        "TextRange(${(packedValue shr 32).toInt()}, ${(packedValue and 0xFFFFFFFFL).toInt()})"

    companion object {
        val ZeroIndex = 0
        val Zero = packRange(0, 0)
    }
}
