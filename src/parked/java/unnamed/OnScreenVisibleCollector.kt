/*
 * Keeps the view model's snapshot current for the active AI creation job. Job state is reduced to
 * an id and a generating flag, and collectLatest cancels any running poll whenever that pair
 * changes. For each pair it loads a snapshot on the repository's dispatcher, publishes it if
 * newer, and keeps polling only while the job is generating, the screen is visible and the job
 * stays current.
 */
package unnamed

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

class OnScreenVisibleCollector(private val viewModel: AiCreationViewModel) {

    suspend fun collect() {

        var lastObservedJobId: String? = null

        viewModel.jobState.map { state ->
            when (state) {
                is JobState.Generating -> state.job.jobId to true
                is JobState.Ready -> state.job.jobId to false
                else -> null to false
            }
        }.distinctUntilChanged().collectLatest { (jobId, isGenerating) ->
            if (lastObservedJobId != jobId) {
                // Any change of job id, including a change to null, clears the shown snapshot so
                // the previous job's data is not displayed.
                viewModel.creationSnapshot.value = null
            }
            lastObservedJobId = jobId

            if (jobId == null) {
                return@collectLatest
            }

            var fetched = withContext(viewModel.snapshotRepository.dispatcher) {
                viewModel.snapshotRepository.loadSnapshot(jobId)
            }

            // The loop stops when the screen is hidden or another job becomes current; for a ready
            // job it ends after the first load.
            while (true) {
                currentCoroutineContext().ensureActive()

                if (viewModel.screenState.visibility != AiCreationViewModel.ScreenVisibility.VISIBLE) {
                    return@collectLatest
                }
                if (viewModel.jobState.value.currentJob()?.jobId != jobId) {
                    return@collectLatest
                }

                val snapshot = (fetched as? FetchResult.Success<*>)?.value as AiCreationSnapshot?
                if (snapshot != null) {
                    val currentVersion = viewModel.creationSnapshot.value?.version ?: 0
                    // Only strictly newer versions replace the shown snapshot; with nothing shown
                    // the baseline is 0, so a version-0 snapshot is never published.
                    if (snapshot.version > currentVersion) {
                        viewModel.creationSnapshot.value = snapshot
                    }
                }

                if (!isGenerating) {
                    return@collectLatest
                }

                delay(4.seconds)

                fetched = withContext(viewModel.snapshotRepository.dispatcher) {
                    viewModel.snapshotRepository.loadSnapshot(jobId)
                }
            }
        }
    }
}
