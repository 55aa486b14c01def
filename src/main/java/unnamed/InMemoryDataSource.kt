/*
 * Caches one value in memory together with the time it was stored, taken from
 * systemTimeDataSource. setData stores a value and fetchData clears it, each inside withContext on
 * a view of dispatcher limited to one task at a time. isExpired, hasData and getCachedData read
 * cachedData without switching context. getCachedData throws IllegalStateException when nothing is
 * cached, so hasData should be checked first.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

public abstract class InMemoryDataSource<T>(
    dispatcher: CoroutineDispatcher,
    systemTimeDataSource: SystemTimeDataSource,
) {
    @JvmField
    public val dispatcher: CoroutineDispatcher = dispatcher
    @JvmField
    public val systemTimeDataSource: SystemTimeDataSource = systemTimeDataSource
    @JvmField
    public var cachedData: TimestampedData<T>? = null

    /**
     * Returns true when nothing is cached or when more than l milliseconds have passed since the
     * stored timestamp; e.g. stored at 1000 ms, now 1600 ms and l = 500 gives 600 > 500, so
     * expired, while exactly l is not.
     */
    public fun isExpired(l: Long): Boolean {
        val dataLastUpdated = this.cachedData
        if (dataLastUpdated == null) {
            return true
        }
        return (this.systemTimeDataSource.now() - dataLastUpdated.timestamp).inWholeMilliseconds > l
    }

    public fun getCachedData(): TimestampedData<T> {
        return this.cachedData ?: error("Can't access InMemoryDataSource data, data is not set.")
    }

    public fun hasData(): Boolean {
        return this.cachedData != null
    }

    public suspend fun setData(data: T) {
        withContext(this.dispatcher.limitedParallelism(1)) {
            cachedData = TimestampedData(systemTimeDataSource.now(), data)
        }
    }

    public suspend fun fetchData() {
        withContext(this.dispatcher.limitedParallelism(1)) {
            cachedData = null
        }
    }
}
