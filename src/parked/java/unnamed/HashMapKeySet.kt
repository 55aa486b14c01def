/*
 * A read-only key view of a TrieMap, where contains and size go straight to the map.
 */
package unnamed

class HashMapKeySet<K, V>(val map: TrieMap<K, V>) : AbstractSet<K>(), ImmutableSetView<K> {

    override fun iterator(): Iterator<K> {
        val root = map.root
        // Eight key iterators are made up front for the walk from root.
        val path = Array<TrieNodeIterator<K, V, K>>(8) { TrieNodeKeyIterator<K, V>() }
        return TrieMapKeyIterator(root, path)
    }

    override fun contains(element: K): Boolean {
        return map.containsKey(element)
    }

    override val size: Int get() = map.size
}
