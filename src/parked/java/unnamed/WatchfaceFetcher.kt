/*
 * Cache source keyed by watchfaceID whose update wraps a store call with that ID and the emitter.
 */
package unnamed

class WatchfaceFetcher(val watchfaceID: String) : KeyedCache.Source<String, Watchface> {
    override fun update(): PU1<CacheUpdate.Result<Watchface>> {
        return XU1 { emitter -> store(watchfaceID, emitter) }
    }

    override val index: String get() = watchfaceID
}
