/*
 * Every collect call collects upstream afresh, wrapping the downstream collector and useCase in
 * FlowMapCollector, so nothing runs until the flow is collected.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [upstream] and maps every emitted list through [FlowMapCollector].
 */
class WatchfaceCommentsFlow(
    val upstream: Flow<List<WatchfaceComment>>,
    val useCase: FlowWatchfaceCommentsUseCase,
) : Flow<List<WatchfaceComment3>> {

    override suspend fun collect(collector: FlowCollector<List<WatchfaceComment3>>) {
        upstream.collect(FlowMapCollector(collector, useCase))
    }
}
