/*
 * Presents an ObservableMap's entries as a set view. Size, clear and iteration go straight to the
 * map, and adding an entry throws UnsupportedOperationException.
 */
package unnamed

class MapEntriesSet<K, V>(
    @JvmField val map: ObservableMap<K, V>
) : I0<MutableMap.MutableEntry<K, V>>() {
    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        map.clear()
    }

    override val size: Int
        get() = map.size

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        return MapEntryIterator(map)
    }
}
