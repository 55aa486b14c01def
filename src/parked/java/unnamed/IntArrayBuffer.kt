/*
 * Stores ints in a growable array whose first size slots hold values, and array returns a trimmed
 * copy.
 */
package unnamed

class IntArrayBuffer : Counter<IntArray>() {

    lateinit var data: IntArray
    var size = 0

    override val array: IntArray
        get() = data.copyOf(size)

    // Grows to at least twice the current capacity
    override fun ensureCapacity(requiredCapacity: Int) {
        if (data.size < requiredCapacity) {
            // Example: capacity 4 and a need of 5 gives 8.
            data = data.copyOf(maxOf(requiredCapacity, data.size * 2))
        }
    }

    override val count: Int
        get() = size

}
