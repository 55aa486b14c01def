/*
 * Loads an edit source by id and shows an error, or stores the source in the creation state. It
 * stops early if the coroutine was cancelled or a newer edit id is pending. When collecting, it
 * cancels the detail effect and starts a job that re-renders the source on later job-state
 * changes.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal suspend fun AiCreationViewModel.loadEditSource(editId: String, fromCache: Boolean) {
    val result = sourceLoader.load(editId)
    // Throws if cancelled during the load, so no stale result is written.
    coroutineContext.ensureActive()
    // A newer edit request replaced this one while loading
    if (pendingEditId.current() != editId) return
    when (result) {
        is OperationResult.Failure -> showError(errorMessage(result.error))
        is OperationResult.Success -> {
            // While a job runs for a different watchface id, the loaded source is rejected with an
            // error instead of replacing it.
            if (jobState.flow.value.isInProgress() && jobState.flow.value.getWatchfaceId() != (result.value as EditSource).id) {
                showError("token_wallet_generation_in_progress")
                return
            }
            // The old source is cleared only when no job is running and the load did not come from
            // cache.
            if (!jobState.flow.value.isInProgress() && !fromCache) {
                clearPreviousSource()
            }
            currentEditId = editId
            creationState.update { it.copy(source = result.value as EditSource, loadingSource = false) }
            val resultSource = result.value as EditSource
            if (isCollecting) {
                detailEffect.value = DetailEffect.Cancelled
                renderJob = scope.launch {
                    jobState.flow
                        .drop(1)
                        .collect {
                            if (isActive) {
                                val edit = AiCreationVmEdit.applyDelta(resultSource, it)
                                renderOutput(edit)
                            }
                        }
                }
            }
        }
    }
}
