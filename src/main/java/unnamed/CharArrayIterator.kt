/*
 * Yields the characters of a char array in order, reporting exhaustion as NoSuchElementException
 * instead of an array index error.
 */
package unnamed

import java.util.NoSuchElementException

import kotlin.collections.CharIterator

public class CharArrayIterator(private val array: CharArray) : CharIterator() {
    private var index = 0

    override fun hasNext() = index < array.size

    override fun nextChar() = try {
        array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
        // Undoes the increment, so a failed call leaves the index where it was.
        index--
        throw NoSuchElementException(e.message)
    }
}
