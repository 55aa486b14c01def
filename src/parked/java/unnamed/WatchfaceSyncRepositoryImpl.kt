/*
 * Records watchface syncs in a sync history database and joins that history with watchfaces
 * fetched from a repository. Every write goes through emitSyncEvents, which saves the events
 * inside one database transaction. syncWatchface and fetchSyncedWatchfaces both feed it and then
 * clear the lastWatchfaceSyncedId app-state key. Reads either stream the whole history on the
 * dispatcher or pair each fetched watchface with its sync time.
 */
package unnamed

class WatchfaceSyncRepositoryImpl(
    val watchfaceSyncHistoryDbDataSource: FacerTimeListProvider,
    val watchfaceRepository: WatchfaceRepository2,
    val userAppStateRepository: UserAppStateRepository,
    val dispatcher: Dispatcher,
) : WatchfaceSyncRepository {

    override suspend fun syncWatchface(watchfaceId: String) {
        withContext(dispatcher) {
            // The event carries Timestamp.DEFAULT rather than a time taken here.
            emitSyncEvents(mapOf(watchfaceId to Timestamp.DEFAULT))
            // Removing the stored id keeps a later fetchSyncedWatchfaces from recording that id
            // again.
            userAppStateRepository.remove("lastWatchfaceSyncedId")
        }
    }

    override fun syncHistory(): SyncHistoryFlow = watchfaceSyncHistoryDbDataSource
        .facerDatabase.syncHistoryDao().observeAll()
        .toFlow()
        .flowOn(dispatcher)
        .let(::SyncHistoryFlow)

    override fun emitSyncEvents(syncEvents: Map<String, Timestamp>) {
        watchfaceSyncHistoryDbDataSource
            .facerDatabase.syncHistoryDao()
            .runInTransaction(SaveSyncHistoryTask(syncEvents, watchfaceSyncHistoryDbDataSource))
    }

    override suspend fun fetchSyncedWatchfaces(): LoadResult<List<SyncedWatchface>> {
        // Turn a stored last-synced id into a sync event and drop it from the app state
        userAppStateRepository.state()
            .stringValue("lastWatchfaceSyncedId")
            ?.let { id ->
                emitSyncEvents(mapOf(id to Timestamp.DEFAULT))
                userAppStateRepository.remove("lastWatchfaceSyncedId")
            }

        // Read after the pending id is recorded above, so that id can be among the ids fetched.
        val syncHistory = watchfaceSyncHistoryDbDataSource.listFacers()
        val ids = syncHistory.map { it.watchfaceId }

        return when (val result = watchfaceRepository.fetchAll(ids = ids)) {
            is LoadResult.SuccessResult -> {
                val syncedWatchfaces = result.value.map { watchface ->
                    val syncEvent = syncHistory.find { it.watchfaceId == watchface.id }
                    SyncedWatchface(
                        watchface = watchface,
                        syncedAt = syncEvent?.syncedAt ?: Timestamp.DEFAULT,
                    )
                }
                // The order follows the repository's result, not the history. For example, history
                // [a, b] with only a fetched yields one item, for a. An error result is passed on
                // with its error.
                LoadResult.SuccessResult(syncedWatchfaces)
            }

            is LoadResult.ErrorResult -> LoadResult.ErrorResult(result.error)
        }
    }
}
