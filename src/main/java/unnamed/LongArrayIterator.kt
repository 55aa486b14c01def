/*
 * Iterates a LongArray in order without boxing, keeping the next position in index.
 */
package unnamed

import java.util.NoSuchElementException

import kotlin.collections.LongIterator

class LongArrayIterator(
    private val array: LongArray,
) : LongIterator() {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextLong(): Long {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so index stays at size after a failed call, then rethrow as the
            // exception the iterator contract expects.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
