/*
 * Exposes a char array as a CharSequence; get reads the array directly, and substrings clamp their
 * end to length.
 */
package unnamed

import kotlin.math.min

class CharArraySequence(@JvmField val buffer: CharArray) : CharSequence {
    override var length: Int = buffer.size

    override fun get(index: Int): Char = buffer[index]

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        buffer.concatToString(startIndex, min(endIndex, length))

    override fun toString(): String =
        buffer.concatToString(0, min(length, length))
}
