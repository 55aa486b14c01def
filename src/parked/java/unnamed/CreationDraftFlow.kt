/*
 * Re-emits every draft from the source flow paired with the job state fixed at construction, using
 * a FlowCollectorListener to build the pairs.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class CreationDraftFlow(
    private val source: Flow<AiCreationDraft?>,
    private val job: JobState,
) : Flow<Pair<JobState, AiCreationDraft?>> {
    override suspend fun collect(collector: FlowCollector<Pair<JobState, AiCreationDraft?>>) {
        source.collect(FlowCollectorListener(collector, job))
    }
}
