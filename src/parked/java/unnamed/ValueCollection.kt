/*
 * Exposes the map's values as a live collection: size, lookup and clear all go straight to the
 * map, while adding a value always throws.
 */
package unnamed

import kotlin.collections.AbstractMutableCollection

class ValueCollection<K, V>(val map: ObservableMap<K, V>) : AbstractMutableCollection<V>() {
    override val size: Int get() = map.size

    override fun iterator(): MutableIterator<V> = ValueIterator(map, Array(8) { SlotImpl() })

    override fun contains(element: V): Boolean = map.containsValue(element)

    override fun clear() = map.clear()

    override fun add(element: V): Boolean = throw UnsupportedOperationException()
}
