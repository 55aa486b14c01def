/*
 * Handles a resource event for one indexed listener, branching on the event type's ordinal.
 * Ordinals 1 and 3 store a non-null value at the listener's index. Ordinal 2 clears a pending
 * index and posts an IN_CACHE event carrying the source's current value. Any other ordinal, or a
 * null value, changes nothing.
 */
package unnamed

import kotlin.Unit

class CacheEventHandler(
    private val cache: IndexedMapStore,
    private val listener: IndexedRequest.Entry,
) : Function1<Resource.Event<*>, Unit> {
    override fun invoke(event: Resource.Event<*>): Unit {
        val index = listener.index
        val value = event.value
        val i = event.type.ordinal
        if (i != 1) {
            if (i != 2) {
                if (i == 3 && value != null) cache.store(index, value)
                return
            }
            val pending = cache.pending
            // An index that is not pending posts nothing, so a repeated ordinal 2 event for the
            // same index is ignored.
            if (pending.contains(index)) {
                pending.remove(index)
                val inCache = Resource.Event(Resource.Event.Type.IN_CACHE, cache.source.currentValue())
                cache.output.post(inCache)
            }
        } else if (value != null) {
            cache.store(index, value)
        }
        return Unit
    }
}
