package unnamed

import kotlinx.coroutines.flow.FlowCollector

class SyncHistoryCollector(
    private val collector: FlowCollector<List<WatchfaceSyncKey>>
) : FlowCollector<List<FacerEntry>> {

    /**
     * Maps each [FacerEntry] to a [WatchfaceSyncKey], sorts them with [FacerItemComparator]
     * and emits them in reverse order.
     */
    override suspend fun emit(value: List<FacerEntry>) {
        // Reversing after the sort gives descending comparator order. An empty input still emits
        // an empty list.
        val partialKeys = value
            .map {
                WatchfaceSyncKey(
                    platform = it.platform,
                    version = it.version
                )
            }
            .sortedWith(
                FacerItemComparator()
            )
            .reversed()
        collector.emit(partialKeys)
    }
}
