/*
 * Each collect call subscribes to the source and routes its emissions through
 * WristSelfieCollector. That collector converts every result list before passing it to the
 * caller's collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WristSelfiePagesFlow(
    private val source: Flow<List<FetchResult<List<DomainWristSelfie>>>>,
    private val transform: FlowWristSelfiePagesUseCase
) : Flow<List<CommentsOutcome<List<DomainWristSelfie>>>> {
    override suspend fun collect(collector: FlowCollector<List<CommentsOutcome<List<DomainWristSelfie>>>>) {
        source.collect(WristSelfieCollector(collector, transform))
    }
}
