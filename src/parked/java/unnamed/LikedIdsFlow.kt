package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted list of liked wrist selfies to their ids.
class LikedIdsFlow<T>(val upstream: FlowCollector<List<String>>) : FlowCollector<T> {
    /**
     * Only List is checked at runtime; a wrong element type fails inside map.
     */
    override suspend fun emit(value: T) {
        (value as List<WristSelfieLikes>).map { it.productId }.let { upstream.emit(it) }
    }

}
