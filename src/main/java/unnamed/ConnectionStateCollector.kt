package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collection is only for side effects; the retry flow never emits.
 */
object ConnectionStateCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // emitted values are ignored
    }
}
