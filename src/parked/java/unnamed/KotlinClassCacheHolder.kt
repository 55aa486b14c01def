/*
 * Holds a resolver, a class finder and a concurrent kP-to-h22 class cache.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

internal class KotlinClassCacheHolder(
        val resolver: Sm0,
        val kotlinClassFinder: QN2
) {
    val classCache: ConcurrentHashMap<kP, h22> = ConcurrentHashMap()
}
