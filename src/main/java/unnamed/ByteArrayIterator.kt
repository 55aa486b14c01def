/*
 * Iterates a byte array by position; reading past the end restores the index and throws
 * NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

import kotlin.collections.ByteIterator

class ByteArrayIterator(
    val array: ByteArray,
) : ByteIterator() {
    var index = 0
    override fun hasNext() = index < array.size
    override fun nextByte() = try { array[index++] } catch (e: ArrayIndexOutOfBoundsException) { index--; throw NoSuchElementException(e.message) }
}
