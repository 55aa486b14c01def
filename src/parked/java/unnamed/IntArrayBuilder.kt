/*
 * Growable int buffer whose filled prefix is returned as an unsigned int array; elements must be
 * assigned before any call.
 */
package unnamed

class IntArrayBuilder : Cursor2() {
    lateinit var elements: IntArray

    override var index: Int = 0

    override fun getItems(): Any = UnsignedIntArray(elements.copyOf(index))

    override fun ensureCapacity(requiredCapacity: Int) {
        if (elements.size < requiredCapacity) {
            // An array of size 4 that needs 5 grows to 8, and one that needs 20 grows to 20.
            val newSize = elements.size * 2
            val newData = elements.copyOf(if (requiredCapacity < newSize) newSize else requiredCapacity)
            elements = newData
        }
    }
}
