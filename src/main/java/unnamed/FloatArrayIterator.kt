/*
 * Iterates a float array in order; reading past the end rolls position back and throws
 * NoSuchElementException.
 */
package unnamed

class FloatArrayIterator(val array: FloatArray) : FloatIterator() {
    var position = 0
    override fun hasNext() = position < array.size

    override fun nextFloat(): Float {
        try {
            return array[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            position--
            throw NoSuchElementException(e.message)
        }
    }
}
