package unnamed

/**
 * This is a u41 over the whole map, with per-key read, write and observe.
 */
interface KeyedStore<K, V> : u41<Map<K, V>> {

    operator fun get(key: K): V?

    operator fun contains(key: K): Boolean

    fun pop(key: K): V?

    fun put(key: K, value: V)

    fun observe(key: K): PU1<V>
}
