package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that ignores every emitted value.
 */
internal object NoOpEmitter : FlowCollector<Any?> {
    /**
     * Discards every value, so collecting with this only runs the upstream flow.
     */
    override suspend fun emit(value: Any?) {
        return
    }
}
