/*
 * Implements CacheContract by forwarding the clearing, storing and loading of suggested watchfaces
 * straight to the cache data source, with no logic of its own.
 */
package unnamed

/**
 * Base implementation of [unnamed.CacheContract]
 */
class CacheContractImpl(private val cache: SuggestedWatchfacesCacheDataSource) : CacheContract {

    override suspend fun clearCache() {
        cache.clear()
    }

    override suspend fun storeWatchfaces(watchfaces: List<SuggestedWatchface>) {
        cache.store(watchfaces)
    }

    override suspend fun loadWatchfaces(): List<SuggestedWatchface> {
        return cache.load()
    }
}
