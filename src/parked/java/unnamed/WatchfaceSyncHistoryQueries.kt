/*
 * Queries over the WatchfaceSyncHistory table. getAllSyncs returns a query that reads every row
 * through a row mapper, and insertSync writes a watchface's sync time, replacing any row it
 * conflicts with, then notifies listeners.
 */
package unnamed

class WatchfaceSyncHistoryQueries(
    driver: SqlDriver,
    private val WatchfaceSyncHistoryAdapter: WatchfaceSyncHistory.Adapter
) : TransactionalBase(driver) {

    fun getAllSyncs(): Query {
        val mapper = RowMapperLambda(19)
        val tables = arrayOf("WatchfaceSyncHistory")
        return SharedUtils.createQuery(
            -1478170860,
            tables,
            this.driver,
            "WatchfaceSyncHistory.sq",
            "getAllSyncs",
            "SELECT * FROM WatchfaceSyncHistory",
            CursorRowReader(4, mapper, this)
        )
    }

    fun insertSync(
        watchfaceId: String,
        syncedAt: Timestamp2,
    ) {
        this.driver.execute(
            -1700068723,
            "INSERT OR REPLACE INTO WatchfaceSyncHistory(watchface_id, synced_at)\nVALUES (?, ?)",
            2,
            SyncHistoryBinder(watchfaceId, this, syncedAt, 1)
        )
        // Uses the same id as the statement, so listeners on queries over this table learn that it
        // changed.
        notifyQueries(-1700068723, ValueMapper2(16))
    }
}
