package unnamed

public class IntList2(
    initialCapacity: Int = 16
) : BaseIntList() {
    init {
        // A zero capacity reuses the shared empty array instead of allocating; the first add then
        // grows it to a capacity of 1.
        elements = if (initialCapacity == 0) EmptyIntArrays.EMPTY else IntArray(initialCapacity)
    }

    /**
     * Adds the specified [element] to the end of this list.
     */
    public fun add(element: Int) {
        // Capacity is grown first so that elements[size] is a valid slot for the write.
        ensureCapacity(size + 1)
        elements[size] = element
        size++
    }

    /**
     * Ensures that the internal capacity of this list is at least equal to the specified [capacity].
     * @param capacity the minimum capacity to ensure.
     */
    public fun ensureCapacity(capacity: Int) {
        val oldCapacity = elements.size
        if (oldCapacity < capacity) {
            // Grows by half or to the requested size, whichever is larger: a full list of 16
            // needing 17 gets max(17, 24) = 24, and an empty array needing 1 gets max(1, 0) = 1.
            val newCapacity = maxOf(capacity, (oldCapacity * 3) / 2)
            elements = elements.copyOf(newCapacity)
        }
    }

    /**
     * Removes the element at the specified [index] from this list.
     * Fails for an index outside of the list.
     */
    public fun removeAt(index: Int) {
        if (index < 0 || index >= size) {
            Preconditions3.throwIndexOutOfBounds("Index must be between 0 and size")
        }
        val removedValue = elements[index]
        if (index != size - 1) {
            // Shifts every later element one slot left. This is skipped for the last element,
            // since nothing follows it.
            elements.copyInto(elements, index, index + 1, size)
        }

        size--
    }

    /**
     * Sets the element at the specified [index] to the given [element].
     * Fails for an index outside of the list.
     */
    public fun set(index: Int, element: Int) {
        if (index < 0 || index >= size) {
            Preconditions3.throwIndexOutOfBounds("Index must be between 0 and size")
        }
        val oldValue = elements[index]
        elements[index] = element
    }
}
