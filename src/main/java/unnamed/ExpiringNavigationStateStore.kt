package unnamed

import kotlinx.datetime.Instant

/**
 * A [NavigationStateStore] implementation that uses a [KeyValueStore]
 *
 * This implementation saves the time of each update to a different key, which is used
 * to determine if the navigation state is stale.
 *
 * @param keyValueDataSource the [KeyValueStore] to persist the navigation state
 * @param systemTimeDataSource the [SystemTimeDataSource] to determine the current time
 */
class ExpiringNavigationStateStore(@JvmField val keyValueDataSource: KeyValueStore,
                                   @JvmField val systemTimeDataSource: SystemTimeDataSource) : NavigationStateStore {

    /**
     * Returns null when the map or timestamp is missing, or when the last update is more than
     * 10000 ms old. A non-numeric stored timestamp makes toLong throw.
     */
    override fun getNavigationState(key: String): Map<String, String>? {
        val navigationState = keyValueDataSource.getMap(key)
        if (navigationState != null) {
            val updatedAt = keyValueDataSource.getString(getUpdatedAtKey(key))
            if (updatedAt != null) {
                // A timestamp in the future gives a negative duration, which still passes the
                // check.
                val updatedAtDuration = systemTimeDataSource.now().minus(
                    Instant.fromEpochMilliseconds(updatedAt.toLong()))
                // Stored state is only used within ten seconds of its last update
                if (updatedAtDuration.inWholeMilliseconds <= 10000L) {
                    return navigationState
                }
            }
        }
        return null
    }

    override fun saveNavigationState(key: String,
                                     navigationState: Map<String, String>) {
        // Both keys are cleared before writing. The timestamp is stored before the map, so a
        // stored map always has a timestamp.
        keyValueDataSource.remove(key)
        keyValueDataSource.remove(getUpdatedAtKey(key))
        val currentTimestamp = systemTimeDataSource.now().toEpochMilliseconds()
        keyValueDataSource.putString(getUpdatedAtKey(key),
            currentTimestamp.toString())
        keyValueDataSource.putMap(key,
            navigationState)
    }

    /**
     * Both keys must go together, otherwise a leftover timestamp could validate a later map.
     */
    override fun clearNavigationState(key: String) {
        keyValueDataSource.remove(key)
        keyValueDataSource.remove(getUpdatedAtKey(key))
    }

    companion object {

        /**
         * The key used to store the timestamp when the navigation state was last updated
         */
        @JvmStatic
        fun getUpdatedAtKey(key: String): String = "${key}_updatedAtKey"
    }
}
