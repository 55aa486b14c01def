package com.ralvevan.facerrel.sync.local

import android.content.Context

import com.ralvevan.facerrel.lib.cache.rx.IRxCache
import com.ralvevan.facerrel.lib.cache.rx.IRxUpdatable
import com.ralvevan.facerrel.lib.cache.rx.RxCache
import com.ralvevan.facerrel.lib.cache.rx.dataholder.StringPreferenceDataHolder

import io.reactivex.Observable

import kotlin.reflect.KProperty

/**
 * Persists the ID of the user's current watchface in a shared [RxCache] instance. This can be
 * accessed and updated using the [CurrentWatchfaceCache.setWatchface] and
 * [CurrentWatchfaceCache.getCurrentWatchfaceID] methods.
 */
class CurrentWatchfaceCache(context: Context) {

    /**
     * One cache is shared by every CurrentWatchfaceCache. The first instance's context and
     * preference key create it, and later instances reuse it.
     */
    companion object {
        private var PREF_WATCHFACE = "WatchfacePreferenceGoesHere"

        // Static Cache Instance + Lock
        private var instance: IRxCache<String>? = null
        private val instanceLock = Object()

        private class CacheFactory(val context: Context,
                                   val preference: String) {
            // This runs on every read of cache, not only once. The lock ensures only one RxCache
            // is ever created across threads.
            operator fun getValue(thisRef: Any?, property: KProperty<*>): RxCache<String> {
                instance = synchronized(instanceLock) {
                    instance ?: RxCache<String>(
                            StringPreferenceDataHolder(context, preference)
                    )
                }
                // This cast holds because only RxCache instances are ever stored in instance.
                return instance as RxCache<String>
            }
        }
    }

    // Cache Instance
    private val cache : RxCache<String> by CacheFactory(context, PREF_WATCHFACE)

    /**
     * A private IRxUpdatable implementation which uses a given [watchfaceID] to update the current
     * watchface.
     */
    private class UpdateWithIDRequest(val watchfaceID: String)
        : IRxUpdatable.UpdateRequest<String> {

        override fun update(): Observable<IRxCache.UpdateResult<String>> {
            // Emits a single REPLACE result, so the cached value becomes watchfaceID.
            return Observable.create {
                it.onNext(IRxCache.UpdateResult<String>(IRxCache.UpdateResult.UpdateType.REPLACE,
                        watchfaceID))
            }
        }

    }

    /**
     * Takes a [watchfaceID] for a given watchface and persists it to the cache.
     */
    fun setWatchface(watchfaceID: String) {
        this.cache.update(UpdateWithIDRequest(watchfaceID))
    }

    /**
     * Returns the ID of the current watchface.
     *
     * @return The ID of the current watchface.
     */
    fun getCurrentWatchfaceID() : String {
        return cache.currentState
    }
}
