package unnamed

/**
 * The phone's record of its link to the watch app, kept in the key-value store. A selected watch
 * whose model has a successor waits for its migration to that model until it is marked migrated.
 */
class WatchConnectionStore(
    private val keyValueStore: KeyValueStore,
    private val connectedDeviceRepository: ConnectedDeviceRepository,
) : WatchConnectionRepository {

    override suspend fun refresh() {
        val device = connectedDeviceRepository.getWatchDevice()
        if (device.successorId != -1 && !keyValueStore.getBoolean(MIGRATED_KEY)) {
            keyValueStore.putInt(device.id, MIGRATION_DEVICE_KEY)
        }
    }

    override fun getMigrationDeviceId(): Int = keyValueStore.getInt(MIGRATION_DEVICE_KEY, -1)

    override fun setMigrated(migrated: Boolean) {
        keyValueStore.putBoolean(MIGRATED_KEY, migrated)
        if (migrated) keyValueStore.remove(MIGRATION_DEVICE_KEY)
    }

    private companion object {
        const val MIGRATION_DEVICE_KEY = "watchMigrationDeviceId"
        const val MIGRATED_KEY = "watchMigrated"
    }
}
