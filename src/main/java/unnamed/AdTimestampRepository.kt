/*
 * Reads a watchface's stored timestamp text from a hash map and parses it, giving null when
 * missing or non-numeric.
 */
package unnamed

class AdTimestampRepository(private val keyValueStore: KeyValueStore, getSystemTimeUseCase: TimeSourceHolder) : LongLookup {
    override fun readLong(watchfaceId: String): Long? {
        return keyValueStore.getHashMap("adWatchfaceStoreKey")
            ?.get(watchfaceId)
            ?.toLongOrNull()
    }
}
