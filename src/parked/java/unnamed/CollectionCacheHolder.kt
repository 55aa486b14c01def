/*
 * Holds one process-wide observable map from collection ID to a Boolean status, reached through
 * the lazily created instance, and defines the entries that refresh it. Each entry's update wraps
 * a task in an Rx stream subscribed on the io scheduler, so the work runs off the caller's thread.
 * The two keyed entries report collectionID as their cache key, while AllCollectionsFetcher yields
 * a whole map.
 */
package unnamed

import android.content.Context

class CollectionCacheHolder {
    val cache: ObservableMap<String, Boolean> = ObservableMap(CacheStore())

    companion object {
        val instance by lazy { CollectionCacheHolder() }
    }

    class CollectionStatusPoller(
        val context: Context,
        val collectionID: String
    ) : KeyedCache.Entry<String, Boolean> {

        override fun getIndex() = collectionID

        override fun update(): RxStream<CacheResult.Value<Boolean>> {
            return RxCreate(IndexedSubscribeTask(this, 4))
                .subscribeOn(RxSchedulers.io)
        }
    }

    class CollectionStatusFetcher(
        val context: Context,
        val collectionID: String
    ) : KeyedCache.Entry<String, Boolean> {

        override fun getIndex() = collectionID

        override fun update(): RxStream<CacheResult.Value<Boolean>> {
            return RxCreate(CollectionStatusTask(this))
                .subscribeOn(RxSchedulers.io)
        }
    }

    class AllCollectionsFetcher(
        val context: Context
    ) : CacheEntry<Map<String, Boolean>> {
        override fun update(): RxStream<CacheResult.Value<Map<String, Boolean>>> {
            return RxCreate(AllCollectionsTask(this))
                .subscribeOn(RxSchedulers.io)
        }
    }
}
