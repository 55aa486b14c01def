/*
 * This collector adapter maps each emitted list of fetch results, element by element, into
 * outcomes and forwards the converted list to the wrapped collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class WristSelfieCollector(
    private val collector: FlowCollector<List<CommentsOutcome<List<DomainWristSelfie>>>>,
    private val transform: FlowWristSelfiePagesUseCase
) : FlowCollector<List<FetchResult<List<DomainWristSelfie>>>> {
    override suspend fun emit(value: List<FetchResult<List<DomainWristSelfie>>>) {
        // Each result is converted by mapResult with its own new SelfieMapper built from the use
        // case, and with the shared ErrorMessageMapper.
        val list = value.map { result ->
            ResultMappers.mapResult(result, SelfieMapper(transform), ErrorMessageMapper.INSTANCE)
        }

        collector.emit(list)
    }
}
