/*
 * Pairs a resolver and class locator with a thread-safe NameScope map.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class ResolverCache(
    val resolver: PackageResolver,
    val kotlinClassFinder: KotlinClassLocator
) {
    val cache = ConcurrentHashMap<hV, NameScope>()
}
