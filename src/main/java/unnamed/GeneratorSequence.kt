/*
 * Lazy sequence: getInitialValue gives the first item and getNextValue derives each next one from
 * the last, with null ending it. Every iterator restarts from getInitialValue.
 */
package unnamed

public class GeneratorSequence<T : Any>(
    val getInitialValue: () -> T?,
    val getNextValue: (T) -> T?
) : Sequence<T> {
    override fun iterator(): Iterator<T> {
        return GeneratorIterator()
    }

    private inner class GeneratorIterator : Iterator<T> {
        private var nextItem: T? = null

        // -2: initial value not computed, -1: next value pending, 0: exhausted, 1: item ready
        private var nextState: Int = -2

        /**
         * For example, initial 1 with { if (it < 4) it * 2 else null } yields 1, 2 and 4; the null
         * result then leaves the state at 0 for good, so no further calls happen.
         */
        private fun calcNext() {
            nextItem = if (nextState == -2) {
                getInitialValue()
            } else {
                getNextValue(nextItem!!)
            }
            nextState = if (nextItem == null) 0 else 1
        }

        /**
         * Calling this repeatedly computes nothing more until next consumes the ready item.
         */
        override fun hasNext(): Boolean {
            if (nextState < 0) {
                calcNext()
            }
            return nextState == 1
        }

        override fun next(): T {
            if (nextState < 0) {
                calcNext()
            }
            if (nextState == 0) {
                throw NoSuchElementException()
            }
            val result = nextItem
            nextState = -1
            return result as T
        }
    }
}
