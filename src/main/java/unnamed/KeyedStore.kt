package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * This is a flow over the whole map, with per-key read, write and observe; the entries are kept
 * by its backend.
 */
open class KeyedStore<K, V>(backend: StoreBackend<K, V>?) {

    private val backend: StoreBackend<K, V> = backend ?: MemoryStoreBackend()
    private val state = MutableStateFlow<Map<K, V>>(this.backend.all())

    /** The whole map, as it changes. */
    val entries: StateFlow<Map<K, V>> = state

    operator fun get(key: K): V? = backend.get(key)

    operator fun contains(key: K): Boolean = backend.get(key) != null

    fun pop(key: K): V? = backend.remove(key).also { state.value = backend.all() }

    fun put(key: K, value: V) {
        backend.put(key, value)
        state.value = backend.all()
    }

    fun observe(key: K): Flow<V> = state.map { it[key] }.filterNotNull()
}

/** Where a [KeyedStore] keeps its entries. */
interface StoreBackend<K, V> {
    fun get(key: K): V?
    fun put(key: K, value: V)
    fun remove(key: K): V?
    fun all(): Map<K, V>
}

/** Entries kept in memory for the life of the process. */
class MemoryStoreBackend<K, V> : StoreBackend<K, V> {
    private val map = java.util.concurrent.ConcurrentHashMap<K & Any, V & Any>()

    override fun get(key: K): V? = key?.let { map[it] }

    override fun put(key: K, value: V) {
        if (key != null && value != null) map[key] = value
    }

    override fun remove(key: K): V? = key?.let { map.remove(it) }

    override fun all(): Map<K, V> = HashMap<K, V>().also { copy -> map.forEach { (k, v) -> copy[k] = v } }
}
