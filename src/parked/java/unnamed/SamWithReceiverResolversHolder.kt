package unnamed

import java.util.concurrent.ConcurrentHashMap

class SamWithReceiverResolversHolder(
    storageManager: LockStrategy,
    @JvmField val samWithReceiverResolvers: Iterable<Any>,
) : Any() {
    init {
        // The map is built and then dropped.
        ConcurrentHashMap<Any, Any>(3, 1f, 2)
    }
}
