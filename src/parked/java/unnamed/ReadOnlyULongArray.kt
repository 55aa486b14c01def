/*
 * Presents a LongArray as a read-only collection of TimeSpan without copying it, so later writes
 * to storage show through. Iteration wraps each raw value in a new TimeSpan. Membership compares
 * nanos against the raw values.
 */
package unnamed

import java.util.NoSuchElementException

internal class ReadOnlyULongArray(
    val storage: LongArray,
) : Collection<TimeSpan> {
    /**
     * Example: a 3-element storage gives size 3.
     */
    override val size: Int get() = storage.size
    override fun isEmpty(): Boolean = isEmptyStorage(storage)
    override fun iterator(): Iterator<TimeSpan> = ULongArrayIterator(storage)

    override fun containsAll(elements: Collection<TimeSpan>): Boolean {
        // Any element that is not a TimeSpan makes this false, and an empty argument gives true;
        // each check scans the whole array.
        return (elements as Collection<*>).all { it is TimeSpan && it.nanos in storage }
    }

    override fun contains(element: TimeSpan): Boolean {
        return element.nanos in storage
    }

    override fun toString(): String {
        return "ULongArray(storage=${storage.contentToString()})"
    }

    override fun hashCode(): Int {
        // Hashes by content, so equal instances, which share one array, always get the same hash.
        return storage.contentHashCode()
    }

    // Equal only when both wrap the same array instance.
    override fun equals(other: Any?): Boolean {
        return other is ReadOnlyULongArray && storage == other.storage
    }

    class ULongArrayIterator(val array: LongArray) : Iterator<TimeSpan> {
        private var index = 0
        override fun hasNext(): Boolean  = index < array.size
        /**
         * Past the end, this throws with the current index as the message.
         */
        override fun next(): TimeSpan = if (index < array.size) TimeSpan(array[index++]) else throw NoSuchElementException(index.toString())
    }

    companion object {
        @JvmStatic
        fun isEmptyStorage(storage: LongArray): Boolean = storage.size == 0
    }
}
