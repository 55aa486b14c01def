/*
 * Keeps pairs of chart query and top chart in memory, using the generic in-memory data source with
 * the given dispatcher and time source.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

class TopChartsCache(
    dispatcher: CoroutineDispatcher,
    systemTimeDataSource: SystemTimeDataSource,
) : InMemoryDataSource<Pair<ChartQuery, TopChart>>(
    dispatcher = dispatcher,
    systemTimeDataSource = systemTimeDataSource,
)
