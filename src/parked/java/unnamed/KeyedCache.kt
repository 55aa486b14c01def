/*
 * Holds a concurrent map from TypeKey lists to wrapped KSerializer results.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class KeyedCache<T> {

    val cache = ConcurrentHashMap<List<TypeKey>, ResultWrapper<KSerializer<T>>>()
}
