/*
 * Holds a concurrent instance cache beside a non-concurrent, int-keyed definitions map.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class InstanceStore(
    val _koin: KoinContainer
) {
    val instanceCache = ConcurrentHashMap<Any, Any>()
    val definitions = hashMapOf<Int, InstanceHolder<*>>()
}
