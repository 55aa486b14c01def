/*
 * Builds a new FifoFileCache on each call. It uses a fresh FifoFileCacheConfig, resolves
 * RemoteSource, SystemTimeDataSource and KeyValueStore from the scope by class, and adds the
 * definition named WristSelfieVideoCacheDataSource, in that constructor order.
 */
package unnamed

class WristSelfieCacheFactory : (Scope, ParametersHolder) -> FifoFileCache {

    override fun invoke(coroutineScope: Scope, parametersHolder: ParametersHolder): FifoFileCache {
        return FifoFileCache(
            FifoFileCacheConfig(),
            coroutineScope.get(
                RemoteSource::class, null, null
            ),
            coroutineScope.get(
                SystemTimeDataSource::class, null, null
            ),
            coroutineScope.get(
                KeyValueStore::class, null, null
            ),
            NamedDefinitions.getNamed(coroutineScope, "WristSelfieVideoCacheDataSource")
        )
    }
}
