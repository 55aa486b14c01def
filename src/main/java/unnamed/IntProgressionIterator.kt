package unnamed

import kotlin.collections.IntIterator

class IntProgressionIterator(first: Int, last: Int, @JvmField val step: Int) : IntIterator() {
    @JvmField val finalElement = last
    /**
     * No elements when the step's sign runs away from last.
     */
    @JvmField var hasNext = if (step > 0) first <= last else first >= last
    @JvmField var next = if (hasNext) first else finalElement
    override fun hasNext() = hasNext
    override fun nextInt(): Int {
        val value = next
        // Iteration ends only on reaching finalElement exactly, so last must be reachable by whole steps.
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        }
        else
            next += step
        return value
    }
}
