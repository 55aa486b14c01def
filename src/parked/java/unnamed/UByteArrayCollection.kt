/*
 * Presents a ByteArray as a read-only collection of UByteValue, wrapping each byte only when the
 * iterator reaches it.
 */
package unnamed

class UByteArrayCollection(val storage: ByteArray) : Collection<UByteValue> {

    override val size: Int
        get() = storage.size

    override operator fun iterator(): Iterator<UByteValue> {
        return UByteArrayIterator(storage)
    }

    override fun contains(element: UByteValue): Boolean {
        // Searches storage linearly for the wrapped byte.
        return storage.contains(element.value)
    }

    override fun containsAll(elements: Collection<UByteValue>): Boolean {
        // Any element that is not a UByteValue makes the result false, and an empty argument gives
        // true.
        return (elements as Collection<*>).all { it is UByteValue && storage.contains(it.value) }
    }

    override fun isEmpty(): Boolean {
        return storage.isEmpty()
    }

    override fun equals(other: Any?): Boolean {
        return other is UByteArrayCollection && storage == other.storage
    }

    override fun hashCode(): Int {
        return storage.contentHashCode()
    }

    override fun toString(): String {
        return "UByteArray(storage=" + storage.contentToString() + ")"
    }

    class UByteArrayIterator(val array: ByteArray) : Iterator<UByteValue> {
        var index = 0

        override fun hasNext(): Boolean {
            return index < array.size
        }

        override fun next(): UByteValue {
            // Reading past the end throws with the index as message, so a third next on a two-byte
            // array reports 2.
            if (index >= array.size) throw NoSuchElementException(index.toString())
            return UByteValue(array[index++])
        }
    }
}
