/*
 * Stores its constructor argument beside a concurrent Any-keyed map and an Int-keyed HashMap.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class Tc1(_koin: Hm1) {
	val a: Hm1 = _koin
	val b = ConcurrentHashMap<Any, Any?>()
	val c = HashMap<Int, eK2<*>>()
}
