/*
 * addLast writes at tail and advances it, removeFirst reads at head and advances it, and both wrap
 * with mask, which works because the size stays a power of two.
 */
package unnamed

/**
 * FIFO queue of ints in a power-of-two ring buffer that doubles when full.
 */
class IntRingBuffer {
    private var elements = IntArray(8)
    private var head = 0
    private var tail = 0
    private var mask: Int = elements.size - 1
    fun addLast(element: Int) {
        elements[tail] = element
        tail = (tail + 1) and mask
        // Equal indices also mean empty, so a full buffer must grow at once.
        if (tail == head) {
            val oldSize = elements.size
            // Example: size 8, head 3 copies slots 3..7 to 0..4 and 0..2 to 5..7, oldest first;
            // tail becomes 8.
            val rightChunk = oldSize - head
            val newSize = oldSize shl 1
            if (newSize < 0) throw RuntimeException("Max array capacity exceeded")
            val newElements = IntArray(newSize)
            elements.copyInto(
                destination = newElements, startIndex = head, endIndex = oldSize
            )
            elements.copyInto(
                destination = newElements, destinationOffset = rightChunk,
                startIndex = 0, endIndex = head
            )
            elements = newElements
            head = 0
            tail = oldSize
            mask = elements.size - 1
        }
    }

    fun removeFirst(): Int {
        // Thrown on an empty queue.
        if (head == tail) throw ArrayIndexOutOfBoundsException()
        val element = elements[head]
        head = (head + 1) and mask
        return element
    }
}
