/*
 * Flow that collects upstream entry lists through SyncHistoryCollector, which passes each list
 * downstream as sorted, reversed WatchfaceSyncKey lists.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncHistoryFlow(
    private val upstream: MappedListFlow<List<FacerEntry>>
) : Flow<List<WatchfaceSyncKey>> {
    override suspend fun collect(collector: FlowCollector<List<WatchfaceSyncKey>>) {
        upstream.collect(SyncHistoryCollector(collector))
    }
}
