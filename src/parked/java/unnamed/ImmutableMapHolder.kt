/*
 * Holds a volatile map reference that starts as an empty map, and looks keys up in whatever map it
 * holds at the moment of the call.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ImmutableMapHolder<K, V> {
    @Volatile
    private var current: Any = emptyMap<Any?, Any?>()

    fun get(key: LookupKey): Any? = (current as Map<*, *>)[key]

    companion object {
        init {
            AtomicReferenceFieldUpdater.newUpdater(ImmutableMapHolder::class.java, Any::class.java, "current")
        }
    }
}
