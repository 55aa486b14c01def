/*
 * Returns keys from the shared buffer, reading the entry at index and then advancing two slots.
 */
package unnamed

class KeyIterator<K, V> : NodeIterator<K, V, K>() {
    override fun next(): K {
        val current = index
        index = current + 2
        @Suppress("UNCHECKED_CAST")
        return buffer[current] as K
    }
}
