package unnamed

import java.util.NoSuchElementException

/**
 * An iterator that wraps an array.
 *
 * @param T the type of elements in the array
 * @param items the array to iterate over
 * @param index the starting index
 * @param size the size of the iterator
 */
class ArrayIterator<out T>(
    val items: Array<out T>,
    index: Int,
    size: Int,
) : IndexedListIterator<T>(index, size) {
    /**
     * Returns the current element, then advances.
     */
    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        return items[index++]
    }

    /**
     * Steps back, then returns, so next() followed by previous() yields the same element.
     */
    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        return items[--index]
    }
}
