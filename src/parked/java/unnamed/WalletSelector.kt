/*
 * Applies each new job state to the view model and compares it with the previous generation state
 * before overwriting it. It resets creation events and sharing, picks a random generation option
 * for a previewed model, sets or clears the error message, tracks whether a draft exists and
 * restores a saved prompt once. It then stores the job, notifies the view model, refreshes the
 * wallet when generation finishes with a refresh pending, and rebuilds the preview model. Every
 * comparison with generationState must run before that state is assigned the new job.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

public class WalletSelector(
    private val viewModel: AiCreationViewModel,
) : FlowCollector<JobState> {
    override suspend fun emit(value: JobState) {
        val job = value
        // A change in the last result's id, including to or from null, resets creation events.
        if (job.getLastResult()?.id != viewModel.generationState.value.getLastResult()?.id) {
            viewModel.creationEvents.value = CreationEvent.Reset
        }
        val waiting = job is JobState.Waiting
        // Sharing is cancelled once the job returns to waiting or idle.
        if (waiting || job is JobState.Idle) {
            viewModel.shareJob?.cancel()
            viewModel.shareState.value = ShareState.Idle
        }
        val previewing = job is JobState.Previewing
        val model = (job as? JobState.Previewing)?.creation?.model
        // The option is reselected only when the previewed model changes, so repeated emissions
        // for the same model keep the same random pick. Any job that is not previewing gives a
        // null model.
        if (model != viewModel.lastModel) {
            viewModel.lastModel = model
            viewModel.selectedOption.value = if (model != null) {
                // Picks at random among the options whose model converts to the same API string,
                // or gives null when none match.
                allGenerationOptions()
                    .filter { it.spec.model.convertToApiCompatibleString() == model }
                    .randomOrNull()
            } else {
                null
            }
        }
        if (job is JobState.Failed) {
            val statusCode = job.statusCode
            val message = if (statusCode != null) {
                val text = viewModel.stringResolver.get("ai_creation_connection_error")
                // For example, a resolved text "Connection failed." with status code 503 becomes
                // "Connection failed (503)".
                text.trim().removeSuffix(".") + " (" + statusCode + ")"
            } else {
                // Without a status code the error code picks the message key.
                when (AiCreationErrorCode.fromCode(job.errorCode)) {
                    AiCreationErrorCode.BRAND_PROTECTED -> "ai_creation_brand_protected"
                    AiCreationErrorCode.INSUFFICIENT_TOKENS -> "token_wallet_insufficient_tokens"
                    AiCreationErrorCode.REVIEW_REQUIRED -> "token_wallet_review_required"
                    AiCreationErrorCode.GENERATION_IN_PROGRESS -> "token_wallet_generation_in_progress"
                    else -> "ai_creation_failed"
                }
            }
            viewModel.errorMessageState.value = message
        } else if (viewModel.generationState.value is JobState.Failed || waiting) {
            viewModel.errorMessageState.value = null
        }
        // Idle and Blocked never clear the resumed flag here, even if they report being in
        // progress.
        if (job.isInProgress() && job !is JobState.Idle && job !is JobState.Blocked) {
            viewModel.resumed = false
        }
        // Returning to waiting from a state other than waiting or idle also clears the resumed
        // flag, unless a success is recorded.
        if (waiting && viewModel.generationState.value !is JobState.Waiting &&
            viewModel.generationState.value !is JobState.Idle && viewModel.successState.value == null
        ) {
            viewModel.resumed = false
        }
        // Draft bookkeeping runs only while no success is recorded and the flow is not resumed.
        if (viewModel.successState.value == null && !viewModel.resumed) {
            // Waiting clears the editor and all draft markers.
            if (job == JobState.Waiting) {
                viewModel.lastFailedRequestId = null
                viewModel.resetDraftState()
                viewModel.editorState.value = EditorState()
                viewModel.editorTouched = false
                viewModel.hasDraft = false
                viewModel.draftCreationId = null
            } else if (job == JobState.Empty) {
                // Empty resets the draft only when one is marked.
                if (viewModel.hasDraft) {
                    viewModel.resetDraftState()
                    viewModel.hasDraft = false
                    viewModel.draftCreationId = null
                }
            } else if (job is JobState.Failed) {
                val request = job.request
                // A failed request's prompt and image are copied once per request id, and only
                // into a blank prompt with no image.
                if (request != null && viewModel.lastFailedRequestId != request.requestId) {
                    if (viewModel.promptState.value.prompt.isBlank() && viewModel.promptState.value.image == null) {
                        viewModel.updatePrompt(
                            viewModel.promptState.value.copy(prompt = request.prompt, image = request.image)
                        )
                    }
                    viewModel.lastFailedRequestId = request.requestId
                }
            } else if (job is JobState.Completed) {
                val creation = job.creation
                // Switching to a different completed creation resets the old draft before the new
                // id is recorded.
                if (creation.id != viewModel.draftCreationId) {
                    viewModel.resetDraftState()
                }
                viewModel.draftCreationId = creation.id
                viewModel.hasDraft = true
            } else if (job is JobState.Finishing || job is JobState.Running || job is JobState.Submitted ||
                previewing || job is JobState.Blocked
            ) {
                viewModel.hasDraft = true
            }
        }
        // The saved prompt is restored only once.
        if (!viewModel.promptRestored && job !is JobState.Idle && job !is JobState.Unavailable &&
            job !is JobState.Blocked
        ) {
            // The flag is set before loading, so a failed or unmatched load is not retried.
            viewModel.promptRestored = true
            val result = viewModel.savedPromptStore.load()
            if (result is DomainResult.Success && job !is JobState.Waiting && !viewModel.resumed) {
                // The saved prompt applies only when its creation id matches the job's active
                // creation.
                val saved = result.value?.takeIf { it.creationId == job.activeCreation()?.id }
                if (saved != null) {
                    viewModel.updatePrompt(
                        viewModel.promptState.value.copy(prompt = saved.prompt, image = saved.image)
                    )
                }
            }
        }
        val previous = viewModel.generationState.value
        // Going from Completed to Empty with no draft drops the wallet job, pending work and the
        // flow's source.
        if (previous is JobState.Completed && job is JobState.Empty && viewModel.draft == null) {
            viewModel.walletJob?.cancel()
            viewModel.clearPending()
            viewModel.flowStateHolder.update { it.copy(source = null, loadingSource = false) }
        }
        viewModel.generationState.value = job
        viewModel.onJobStateChanged(job)
        // The value finished is true only for a transition from generating to not generating,
        // using the previous state captured above.
        val finished = AiCreationViewModel.isGenerating(previous) && !AiCreationViewModel.isGenerating(job)
        if (viewModel.launchState.isRefreshPending && viewModel.launchState.isReady && finished) {
            val account = viewModel.launchState.selectedAccount()
            if (account != null) {
                viewModel.flowStateHolder.update { it.copy(loadingSource = false) }
                viewModel.refreshWallet(account)
            }
        }
        val preview = viewModel.previewState.value
        val current = job.displayedCreation()
        val shown = preview.job.displayedCreation()
        // The existing preview status is kept only for the same creation id and revision; for
        // example, a new revision of the same creation goes back to LOADING.
        val status = if (current != null && current.id == shown?.id && current.revision == shown?.revision) {
            preview.status
        } else {
            LoadStatus.LOADING
        }
        viewModel.previewState.value = GenerationUiModel(job, status)
    }
}
