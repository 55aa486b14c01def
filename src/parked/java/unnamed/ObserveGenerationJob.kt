/*
 * Collects job states from the view model's repository. Whenever a Ready state names a job other
 * than the selected one, it selects that job and refreshes the view model without initialization.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ObserveGenerationJob(
    private val viewModel: WatchboxMyDesignsViewModel
) {
    suspend operator fun invoke() {
        viewModel.flowAiCreationJobStateUseCase
            .repository
            .jobStates()
            .collect(GenerationCollector(viewModel))
    }

    private class GenerationCollector(
        private val viewModel: WatchboxMyDesignsViewModel
    ) : FlowCollector<JobState> {

        override suspend fun emit(value: JobState) {
            (value as? JobState.Ready)
                ?.job
                ?.takeIf {
                    // A repeated Ready state for the already selected job causes no refresh.
                    viewModel.selectedId != it.jobId
                }
                ?.let {
                    viewModel.selectedId = it.jobId
                    viewModel.refresh(initialization = false)
                }
        }
    }
}
