/*
 * Exposes a ShortArray as a Collection of UShortValue wrappers, keeping a reference to the array.
 * Size, emptiness and membership read the array directly, and iteration wraps each short as it is
 * reached.
 */
package unnamed

import java.util.NoSuchElementException

/** Read-only collection over a short array holding unsigned values. */
class ReadOnlyUShortArray(
    val storage: ShortArray
) : Collection<UShortValue> {

    override val size: Int get() = storage.size

    override fun iterator(): Iterator<UShortValue> {
        return ShortArrayIterator(storage)
    }

    /**
     * Looks up element.value in the array with a linear search.
     */
    override fun contains(element: UShortValue): Boolean {
        return storage.contains(element.value)
    }

    override fun containsAll(elements: Collection<UShortValue>): Boolean {
        // Any element that is not a UShortValue makes the result false. An empty collection gives
        // true.
        return (elements as Collection<*>).all { it is UShortValue && contains(it) }
    }

    override fun isEmpty(): Boolean { return isEmptyArray(storage) }

    override fun equals(other: Any?): Boolean {
        if (other !is ReadOnlyUShortArray)
            return false

        return storage == other.storage
    }
    override fun hashCode(): Int {
        return storage.contentHashCode()
    }

    override fun toString(): String {
        return "UShortArray(storage=${storage.contentToString()})"
    }

    class ShortArrayIterator(private val array: ShortArray) : Iterator<UShortValue> {
        private var index = 0
        override fun hasNext(): Boolean {
            return index < array.size
        }

        /**
         * Reads the current slot, then advances the index. Past the end it throws, using the index
         * as the message.
         */
        override fun next(): UShortValue {
            if (index < array.size) {
                return UShortValue(array[index++])
            }
            throw NoSuchElementException(index.toString())
        }
    }
    companion object {
        @JvmStatic
        fun isEmptyArray(array: ShortArray): Boolean {
            return array.size == 0
        }
    }
}
