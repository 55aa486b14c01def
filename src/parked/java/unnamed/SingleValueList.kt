/*
 * Holds one stored value at one fixed index as a read-only sparse map, so size, lookup and
 * iteration each report only that entry.
 */
package unnamed

import java.util.NoSuchElementException

class SingleValueList<T>(
    val index: Int,
    val value: StoredValue
) : SparseValueMap<T>() {
    /**
     * Any other index gives null, and the value is cast to T unchecked.
     */
    override fun get(index: Int): T? = if (index == this.index) value as T else null
    override val size: Int
        get() = 1
    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            var hasNextValue: Boolean = true

            override operator fun hasNext(): Boolean = hasNextValue

            override operator fun next(): T {
                if (!hasNextValue) throw NoSuchElementException()
                hasNextValue = false
                return value as T
            }
        }
    }

    override fun set(index: Int, value: StoredValue) {
        throw IllegalStateException()
    }
}
