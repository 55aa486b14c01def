/*
 * Mutable entry handed out by an iterator over a map builder. It keeps its own copy of the value,
 * writes changes through to the builder and leaves the iterator valid, so a caller can edit values
 * in the middle of iteration.
 */
package unnamed

internal class LinkedMapEntry<K, V>(
    val map: MapEntryIterator<K, V>,
    key: K,
    value: V
) : KeyValueEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {
    /**
     * Holds the value that reads return; setValue updates it before anything else, so reads
     * reflect the latest write even when the builder has dropped the key.
     */
    var currentValue: V

    init {
        currentValue = value
    }

    override val value: V
        get() = currentValue

    @Suppress("UNCHECKED_CAST")
    override fun setValue(newValue: V): V {
        val oldValue = currentValue
        currentValue = newValue
        val delegate = map.delegate
        val parent = delegate.builder
        // If the key has been removed from the builder, only the local value changes and nothing
        // is written back.
        if (!parent.containsKey(key)) {
            return oldValue
        }
        val hasNext = delegate.hasNextEntry
        if (hasNext) {
            if (!hasNext) {
                throw NoSuchElementException()
            }
            // Record the key at the iterator's current position before the write, so the path can
            // be rebuilt to that key afterwards.
            val node = delegate.path[delegate.pathLastIndex]
            val currentKey = node.buffer[node.index]
            parent[key] = newValue
            // the write may restructure the builder, so the iterator path is rebuilt for its current key
            delegate.resetPath(currentKey?.hashCode() ?: 0, parent.root, currentKey as K, 0)
        } else {
            parent[key] = newValue
        }
        // Aligning the expected count with the builder means the iterator does not treat its own
        // write as a concurrent change.
        delegate.expectedModCount = parent.modCount
        return oldValue
    }
}
