/*
 * Maps each class's qualified name to an Int id taken from the shared nextId counter; subclasses
 * define in computeId how a name with no id yet gets one.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

abstract class IdentifierCache<K : Any, V> {
    val idsByName: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    val nextId = AtomicInteger(0)

    fun <T : K> getIdFor(kClass: KClass<T>): Int {
        // Throws for classes that have no qualified name, such as anonymous or local ones.
        return idsByName.computeId(kClass.qualifiedName!!) { nextId.getAndIncrement() }
    }

    abstract fun ConcurrentHashMap<String, Int>.computeId(key: String, defaultValue: (String) -> Int): Int
}
