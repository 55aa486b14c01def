/*
 * Live view of an RxMap's values: size, contains and clear go straight to the map, and iteration
 * runs through KeyedValueMap.
 */
package unnamed

class MapValuesCollection<K, V>(val map: RxMap<K, V>) : AbstractMutableCollection<V>() {

    /**
     * A value alone has no key to store under, so adding is refused.
     */
    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        map.clear()
    }

    override fun contains(element: V): Boolean {
        return map.containsValue(element)
    }

    override val size: Int
        get() = map.size

    override fun iterator(): MutableIterator<V> {
        val slots: Array<Slot<K, V>> = Array(8) { SlotImpl() }
        return KeyedValueMap(map, slots)
    }
}
