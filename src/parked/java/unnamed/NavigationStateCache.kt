/*
 * Saves navigation state maps in a key-value store, with the save time stored under the key plus
 * "_updatedAtKey". A saved map is loaded only while it is young enough.
 */
package unnamed

import java.time.Instant

/**
 * Maximum age in milliseconds, inclusive: a map saved at 1000 ms is still returned at 11000 ms but
 * not at 11001 ms.
 */
private const val EXPIRATION_MS = 10000L

class NavigationStateCache(
    private val keyValueDataSource: KeyValueStore,
    private val systemTimeDataSource: SystemTimeDataSource
) : NavigationStateStore {

    /**
     * returns null if the key isn't there or if it's expired
     */
    override fun loadNavigationState(key: String): Map<String, String>? {
        val navigationState = keyValueDataSource.getMap(key)

        if (navigationState != null) {
            val updatedAt = keyValueDataSource.getString(key + "_updatedAtKey")
            if (updatedAt != null) {
                val now = systemTimeDataSource.getState()
                // The timestamp is stored as epoch-millisecond text, and toLong throws if the text
                // is not a number.
                val instant = Instant.ofEpochMilli(updatedAt.toLong())
                val lastTime = Instant2(instant)
                val diff = now.durationSince(lastTime)

                if (diff.inWholeMilliseconds <= EXPIRATION_MS) {
                    return navigationState
                }
            }
        }

        return null
    }

    override fun saveNavigationState(key: String, navigationState: Map<String, String>) {
        // Both old entries are removed, and then the timestamp is written before the map.
        keyValueDataSource.remove(key)
        keyValueDataSource.remove(key + "_updatedAtKey")

        val updatedAt = systemTimeDataSource.getState().epochMillis.toString()

        keyValueDataSource.putString(key + "_updatedAtKey", updatedAt)
        keyValueDataSource.putMap(key, navigationState)
    }

}
