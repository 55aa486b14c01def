/*
 * Builds an immutable-looking set of attributes keyed by an integer index, which comes from
 * indexOf applied to each attribute's build() key. Storage moves through three stages as the list
 * is walked: the shared empty map, then a SingleItemList for the first index, then an
 * IndexedArrayMap once a second, different index appears. The companion's getOrCompute caches
 * string-to-index lookups in a concurrent map.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class AttributeSet2 : ResultHolder<Attribute<*>, Attribute<*>> {
    companion object Companion : AttributeKeyRegistry<Attribute<*>, Attribute<*>>() {
        @JvmField
        val EMPTY = AttributeSet2(emptyList())

        /**
         * An empty list always yields the shared EMPTY instance, so empty sets are not allocated
         * again.
         */
        fun fromList(attributes: List<Attribute<*>>): AttributeSet2 {
            return if (attributes.isEmpty()) EMPTY else AttributeSet2(attributes)
        }

        override fun getOrCompute(
            map: ConcurrentHashMap<String, Int>,
            key: String,
            compute: (String) -> Int
        ): Int {
            // The unlocked read serves hits; on a miss the map is read again under the lock, so
            // callers racing on one key compute it only once.
            val value = map[key]
            if (value == null) {
                synchronized(map) {
                    return map[key] ?: compute(key).also { map.putIfAbsent(key, it) }
                }
            }
            return value
        }
    }

    constructor() : this(throw NullPointerException())

    constructor(list: List<Attribute<*>>) {
        @Suppress("UNCHECKED_CAST")
        this.result = EmptyAttributeMap.instance as ArrayMapHolder<Attribute<*>>
        for (attribute in list) {
            val key = attribute.build()
            val index = indexOf(key)
            if (this.result.size == 0) {
                this.result = SingleItemList(index, attribute)
            } else {
                if (this.result.size == 1) {
                    val current = this.result
                    val single = current as SingleItemList<Attribute<*>>

                    // A repeated index replaces the single entry, so for [a at index 3, b at index
                    // 3] only b is kept.
                    if (single.index == index) {
                        this.result = SingleItemList(index, attribute)
                    } else {
                        // Switch from one entry to an array-backed map
                        val arrayMap = IndexedArrayMap<Attribute<*>>()
                        // The array map starts with 20 slots and no entries; the old single entry
                        // is added before the new one so both survive the switch.
                        arrayMap.entries = arrayOfNulls<Any>(20)
                        arrayMap.entryCount = 0

                        this.result = arrayMap
                        arrayMap.renderItem(single.index, single.value)
                        this.result.renderItem(index, attribute)
                    }
                } else {
                    this.result.renderItem(index, attribute)

                }
            }
        }
    }

    override var result: ArrayMapHolder<Attribute<*>>

}
