package unnamed

import java.util.NoSuchElementException

/**
 * A [DoubleIterator] that iterates over the items of the [array].
 */
class DoubleArrayIterator(val array: DoubleArray) : DoubleIterator() {
    var position = 0

    override fun hasNext(): Boolean {
        return position < array.size
    }

    override fun nextDouble(): Double {
        try {
            return array[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment, so a failed call leaves position at array.size.
            position--
            throw NoSuchElementException(e.message)
        }
    }
}
