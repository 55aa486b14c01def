/*
 * Iterates a MapBuilder's mutable entries by forwarding hasNext, next and remove to an entries
 * iterator that walks eight node iterators.
 */
package unnamed

class MapEntryIterator<K, V> : MutableIterator<MutableMap.MutableEntry<K, V>> {
    val delegate: EntriesIteratorBase<K, V, MutableMap.MutableEntry<K, V>>

    constructor(rw: MapBuilder<K, V>) {
        // The eight node iterators are built first, each receiving this wrapper, before delegate
        // is assigned.
        val nodeIterators = Array<NodeIterator<K, V, MutableMap.MutableEntry<K, V>>>(8) { NodeEntriesIterator<K, V>(this) }
        delegate = EntriesIteratorBase<K, V, MutableMap.MutableEntry<K, V>>(rw, nodeIterators)
    }

    override fun hasNext(): Boolean {
        return delegate.hasMore
    }

    override fun next(): MutableMap.MutableEntry<K, V> {
        return delegate.next()
    }

    override fun remove() {
        delegate.remove()
    }
}
