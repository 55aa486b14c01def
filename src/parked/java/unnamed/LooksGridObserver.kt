/*
 * Collects a snapshot-based index flow, skipping consecutive repeats, and passes each index to
 * LastItemCollector to detect the end of the list.
 */
package unnamed

import java.util.ArrayList

internal suspend fun observeLastItem(
    config: ConfigData,
    items: ArrayList<*>,
    hasMore: Boolean,
    onLastItemShown: () -> Unit
) {
    val indexFlow = FlowOperators.distinctUntilChanged(SnapshotFlows.create(GridStateLambda(config, 1)))
    indexFlow.collect(LastItemCollector(items, hasMore, onLastItemShown))
}
