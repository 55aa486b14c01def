package unnamed

/**
 * The phone's record of its link to the watch app, as the device-mismatch check reads it.
 */
interface WatchConnectionRepository {
    /** Reads the watch's state anew before the getters below are asked. */
    suspend fun refresh()

    /** The id of the watch device that still waits for its migration, or -1 for none. */
    fun getMigrationDeviceId(): Int

    fun setMigrated(migrated: Boolean)
}
