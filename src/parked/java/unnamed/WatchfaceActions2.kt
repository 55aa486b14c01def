/*
 * Runs each watchface operation inside a database transaction, passing a numeric code, this
 * instance and the watchface id.
 */
package unnamed

class WatchfaceActions2(
    private val facerDatabase: UserDatabase,
    logger: Logger2,
) {

    fun clearWatchface(watchfaceId: String) {
        facerDatabase.runInTransaction(
            DatabaseTask(10, this, watchfaceId)
        )
    }

    fun refreshWatchface(watchfaceId: String) {
        facerDatabase.runInTransaction(
            DatabaseAction(7, this, watchfaceId)
        )
    }

}
