package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that emits the current [ProgressState] for a given key.
 */
class ProgressByKeyFlow(
    private val source: SyncProgressStateFlow<Map<String, ProgressState>>,
    private val key: String,
) : Flow<ProgressState> {
    override suspend fun collect(collector: FlowCollector<ProgressState>) = source
        .collect {
            // A missing key maps to Idle, so each source emission yields exactly one value.
            collector.emit(it[key] ?: ProgressState.Idle)
        }
}
