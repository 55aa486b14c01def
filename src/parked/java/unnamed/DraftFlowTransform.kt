/*
 * Chooses, for each job state, which flow of pairs feeds the collector. An idle or unavailable job
 * yields a single pair with no draft; any other job yields the repository's observed drafts, each
 * paired with that job.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

public class DraftFlowTransform(
    private val viewModel: AiCreationViewModel,
) {
    public suspend operator fun invoke(
        collector: FlowCollector<Pair<JobState, AiCreationDraft?>>,
        job: JobState,
    ) {
        val flow: Flow<Pair<JobState, AiCreationDraft?>> =
            if (job !is JobState.Idle && job !is JobState.Unavailable) {
                CreationDraftFlow(viewModel.draftSource.repository.observeDraft(), job)
            } else {
                // No draft is observed while the job is idle or unavailable, so exactly one pair
                // is emitted.
                flowOf(job to null)
            }
        collector.emitAll(flow)
    }
}
