/*
 * Exposes a HashTrieMap's values as a read-only collection: size and contains defer to the map,
 * and iteration walks the trie from its root.
 */
package unnamed

class MapValuesView<K, V>(
    val map: HashTrieMap<K, V>
) : AbstractCollection<V>() {
    override val size: Int
        get() = map.size

    override fun contains(element: V): Boolean = map.containsValue(element)

    override fun iterator(): Iterator<V> {
        val root = map.root
        // One cursor per trie level
        val cursors = Array<NodeCursor<K, V, V>>(8) { ValueNodeCursor() }
        return MapValuesIterator(root, cursors)
    }
}
