/*
 * Growable long buffer. index reports the current size, and build copies the first size slots into
 * a ReadOnlyULongArray.
 */
package unnamed

class LongArrayBuilder : Cursor2() {
    var storage = LongArray(0)
    var size = 0

    override val index: Int
        get() = size

    override fun ensureCapacity(requiredCapacity: Int) {
        val currentStorage = storage
        if (currentStorage.size < requiredCapacity) {
            // Grows to the larger of double the current capacity and the requirement. Four slots
            // needing 5 become 8, and needing 10 become 10. An empty storage takes the
            // requirement.
            val newStorage = currentStorage.copyOf(if (requiredCapacity < currentStorage.size * 2) currentStorage.size * 2 else requiredCapacity)
            storage = newStorage
        }
    }

    override fun build(): ReadOnlyULongArray {
        return ReadOnlyULongArray(storage.copyOf(size))
    }
}
