/*
 * A growable int stack backed by an array that doubles in size when full, with size counting the
 * live entries.
 */
package unnamed

class IntStack {
    var elements: IntArray = IntArray(10)

    var size: Int = 0

    /**
     * Reads the top entry without removing it, and returns defaultValue when the stack is empty.
     */
    fun getOrDefault(defaultValue: Int): Int {
        val index = size - 1
        return if (index >= 0) elements[index] else defaultValue
    }

    fun pop(): Int {
        return elements[--size]
    }

    fun push(element: Int) {
        if (size >= elements.size) {
            elements = elements.copyOf(elements.size * 2)
        }
        elements[size++] = element
    }
}
