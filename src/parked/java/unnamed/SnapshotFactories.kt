/*
 * Builds four shared cache holders, choosing memoizing or computed implementations from one
 * CacheConfig flag.
 */
package unnamed

object SnapshotFactories {
    /**
     * The flag is read once, when the object initializes, so changing it later does not swap these
     * holders.
     */
    val cache: ValueHolder<out Any> =
        if (CacheConfig.useMemoizingResolver) {
            MemoizingResolver(CacheEntryFactory(13))
        } else {
            ComputedCache(CacheEntryFactory(13))
        }

    /**
     * The object-valued holders pass 11 to their factories where the others pass 13.
     */
    val objectCache: ValueHolder<Any?> =
        if (CacheConfig.useMemoizingResolver) {
            MemoizingResolver(ObjectCacheEntryFactory(11))
        } else {
            ComputedCache(ObjectCacheEntryFactory(11))
        }

    /**
     * The parametrized holders follow the same choice, typed as ParametrizedValueHolder.
     */
    val parametrizedCache: ParametrizedValueHolder<out Any> =
        if (CacheConfig.useMemoizingResolver) {
            ParametrizedMemoizingResolver(ParametrizedCacheEntryFactory(13))
        } else {
            ParametrizedComputedCache(ParametrizedCacheEntryFactory(13))
        }

    val objectParametrizedCache: ParametrizedValueHolder<Any?> =
        if (CacheConfig.useMemoizingResolver) {
            ParametrizedMemoizingResolver(ObjectParametrizedCacheEntryFactory(11))
        } else {
            ParametrizedComputedCache(ObjectParametrizedCacheEntryFactory(11))
        }
}
