/*
 * Item list holding exactly one stored value at a fixed index. Its size is always 1, and its
 * iterator yields that value once.
 */
package unnamed

import java.util.NoSuchElementException

class SingleItemList<T>(
    val index: Int,
    val value: StoredValue,
) : ItemList<T>() {
    override val size: Int get() = 1

    /**
     * Rendering is unsupported here and always throws.
     */
    override fun renderItem(index: Int, value: StoredValue) {
        throw IllegalStateException()
    }

    /**
     * Only the stored index returns the value, cast unchecked to T. With index 3, get(3) gives the
     * value and get(0) gives null.
     */
    override fun get(index: Int): T? {
        return if (index == this.index) value as T else null
    }

    override fun iterator(): Iterator<T> {
        return SingleItemIterator()
    }

    private inner class SingleItemIterator : Iterator<T> {
        private var hasNext = true

        override fun hasNext(): Boolean {
            return hasNext
        }

        override fun next(): T {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
            return value as T
        }
    }
}
