/*
 * Caches one computed value per Class in a concurrent map.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Кэш по ключу-классу: вычисляет значение [V] при отсутствии.
 */
class ClassKeyedCache<V>(@JvmField val computeFunction: (Class<*>) -> V) {
    @JvmField
    val cache = ConcurrentHashMap<Class<*>, V>()

    fun getOrCompute(key: Class<*>): V {
        return cache[key] ?: run {
            val computed = computeFunction(key)
            // In a race, the value stored first is returned and this one is dropped.
            cache.putIfAbsent(key, computed) ?: computed
        }
    }
}
