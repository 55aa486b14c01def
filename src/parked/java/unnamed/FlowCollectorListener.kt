/*
 * Pairs each received draft, null included, with the job state fixed at construction and emits the
 * pair downstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public class FlowCollectorListener(
    private val downstream: FlowCollector<Pair<JobState, AiCreationDraft?>>,
    private val job: JobState,
) : FlowCollector<AiCreationDraft?> {
    override suspend fun emit(value: AiCreationDraft?) {
        downstream.emit(job to value)
    }
}
