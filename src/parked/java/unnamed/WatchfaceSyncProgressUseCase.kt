package unnamed

/**
 * Use case for recording watchface sync progress.
 */
internal class WatchfaceSyncProgressUseCase(
    private val watchfaceSyncProgressRepository: WatchfaceDataSource
) {
    /**
     * Add a sync progress record for the given watchface and action.
     */
    suspend fun sync(watchfaceId: String, action: SyncAction) {
        // Each call adds a record. This use case does no deduplication.
        watchfaceSyncProgressRepository.addItem(
            watchfaceId,
            action
        )
    }
}
