/*
 * Collects the sync store's item flow and sets hasSyncItems to whether each emitted list has
 * items.
 */
package unnamed

class FlowSyncEventsContinuation(private val viewModel: LooksMainFeedViewModel) {
    suspend fun run() {
        val syncItems = viewModel.syncService.store.observeItems()

        FlowUtils.collect(syncItems) { value: List<SyncItemEntity> ->
            viewModel.hasSyncItems = !value.isEmpty()
        }


    }

}
