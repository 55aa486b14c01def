/*
 * Iterates a one-element list, returning the same element on every step forward or back.
 */
package unnamed

import java.util.NoSuchElementException

internal class SingleElementListIterator<out E>(val element: E, index: Int) : ListIteratorBase<E>(index, 1) {
    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        // With size 1 the index only moves between 0 and 1, which hasNext and hasPrevious check.
        index++
        return element
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        index--
        return element
    }
}
