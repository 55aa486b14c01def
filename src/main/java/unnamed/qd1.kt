package unnamed

import kotlin.collections.IntIterator

class qd1(first: Int, last: Int, @JvmField val a: Int) : IntIterator() {
    @JvmField val b = last
    /**
     * No elements when the step's sign runs away from last.
     */
    @JvmField var c = if (a > 0) first <= last else first >= last
    @JvmField var d = if (c) first else b
    override fun hasNext() = c
    override fun nextInt(): Int {
        val value = d
        // Iteration ends only on reaching b exactly, so last must be reachable by whole steps.
        if (value == b) {
            if (!c) throw kotlin.NoSuchElementException()
            c = false
        }
        else
            d += a
        return value
    }
}
