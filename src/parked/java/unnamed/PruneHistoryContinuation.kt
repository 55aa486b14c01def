package unnamed

/**
 * Removes every sync event that comes after index 20 of the reversed, sorted history.
 */
internal class PruneHistoryContinuation(private val repository: WatchfaceSyncEventRepositoryImpl) {

    suspend operator fun invoke() {
        val b = repository.dataSource
        val sortedData = b.getAll().sortedWith(SyncEventComparator<SyncEvent>()).reversed()

        val indexValuePairs = sortedData.withIndex()

        // Indices 0 through 20 are kept, so the first 21 entries of the reversed order survive.
        val (_, last) = indexValuePairs.partition { (index) ->
            index <= 20
        }

        val staleIds = last.map { (_, value) ->
            value.id
        }

        val g = StoreUpdate(10, staleIds, b)

        // All stale ids are removed in one transaction.
        b.database.transaction(g)
    }
}
