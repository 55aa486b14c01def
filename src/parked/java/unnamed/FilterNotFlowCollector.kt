/*
 * Wraps the pages flow in a cold flow that forwards each page list unchanged and drops empty
 * lists; every collection collects the source again.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun WristSelfiePagesFlow.filterOutEmpty(): Flow<List<FetchResult<List<DomainWristSelfie>>>> {
    val sharedFlow = this
    return object : Flow<List<FetchResult<List<DomainWristSelfie>>>> {
        override suspend fun collect(collector: FlowCollector<List<FetchResult<List<DomainWristSelfie>>>>) {
            sharedFlow.collect {
                if (it.isNotEmpty()) {
                    collector.emit(it)
                }
            }
        }
    }
}
