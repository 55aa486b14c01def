/*
 * Memoizes compute per Class in a concurrent map; if two callers race, each may compute, but
 * putIfAbsent makes both return the first value stored.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class ClassCache<V>(val compute: (Class<*>) -> V) {
    val cache = ConcurrentHashMap<Class<*>, V>()

    operator fun get(key: Class<*>): V {
        val cached = cache[key]
        return if (cached == null) {
            val newValue = compute(key)
            val existing = cache.putIfAbsent(key, newValue)
            existing ?: newValue
        } else {
            cached
        }
    }
}
