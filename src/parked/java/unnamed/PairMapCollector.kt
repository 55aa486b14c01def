/*
 * Maps a job state and its observed draft to the job state the screen should show, updating
 * view-model state on the way. It records the job and draft, and when the draft's creation changes
 * it resets the account status and clears non-persistent destinations. It cancels an active entry
 * job when the draft disappears before launch is ready. It keeps the draft's creation only when it
 * fits the entry point, may load creation details or start a one-time account check for links, and
 * finally narrows the job to Completed, Empty, a rebuilt Failed or the job as given.
 */
package unnamed

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

public class PairMapCollector(
    private val viewModel: AiCreationViewModel,
) {
    public suspend operator fun invoke(
        pair: Pair<JobState, AiCreationDraft?>,
        entryPoint: AiCreationViewModel.EntryPoint,
        request: AiCreationAuthenticationRequest?,
    ): JobState {
        val (job, draft) = pair
        viewModel.latestJobState = job
        // Creation ids are compared, so going from no draft to a draft counts as a change, but two
        // null drafts do not.
        if (viewModel.draft?.creation?.id != draft?.creation?.id) {
            viewModel.launchState = viewModel.launchState.copy(accountStatus = AiCreationViewModel.AccountKey.Idle)
            // A persistent destination survives the creation change; a null or non-persistent one
            // is cleared together with the pending result.
            viewModel.flowStateHolder.update { state ->
                val destination = state.destination
                if (destination == null || !destination.isPersistent) {
                    state.copy(pendingResult = null, destination = null)
                } else {
                    state
                }
            }
        }
        viewModel.draft = draft
        // The pending-entry setting is reset only when an active entry job was actually cancelled.
        if (draft == null && !viewModel.launchState.isReady) {
            if (viewModel.entryJob?.isActive == true) {
                viewModel.entryJob?.cancel()
                viewModel.entryJob = null
                viewModel.settings.putBoolean(viewModel.pendingEntryKey, false)
            }
        }
        val isNewCreation = entryPoint is AiCreationViewModel.EntryPoint.NewCreation
        // Only new-creation and watchface entry points sync the entry with the job.
        if (isNewCreation || entryPoint is AiCreationViewModel.EntryPoint.ForWatchface) {
            viewModel.syncEntry(job)
        }
        val link = entryPoint as? AiCreationViewModel.EntryPoint.Link
        // The draft's creation is only used when it matches what the entry point asks for.
        var creation: AiCreation?
        if (draft != null) {
            creation = draft.creation
            val creationId = creation.id
            val watchfaceId = creation.watchfaceId
            // A creation matching the pending flag is kept unless a watchface entry point asks for
            // another watchface. Any other creation is kept only for a link that matches it field
            // by field, where each null link field matches anything.
            if (creationId != viewModel.pendingFlag ||
                entryPoint is AiCreationViewModel.EntryPoint.ForWatchface && entryPoint.watchfaceId != watchfaceId
            ) {
                val matches = link != null && link.watchfaceId == watchfaceId &&
                    (link.creationId == null || link.creationId == creationId) &&
                    (link.accountId == null || link.accountId == draft.accountId) &&
                    (link.environmentKey == null || link.environmentKey == draft.environmentKey)
                if (!matches) {
                    creation = null
                }
            }
        } else {
            creation = null
        }
        // A completed job with no usable draft creation loads its details once per creation id,
        // and not while an authentication request is present or the flow is resumed.
        if (isNewCreation && job is JobState.Completed && creation == null) {
            if (viewModel.loadedCreationId != job.creation.id && request == null && !viewModel.resumed) {
                viewModel.loadedCreationId = job.creation.id
                viewModel.loadCreationDetails()
            }
        }
        // The entryCheckStarted flag limits this launch to once. The check runs in the view
        // model's scope, so this mapping does not wait for the user state.
        if (link != null && creation == null && job !is JobState.Idle && job !is JobState.Unavailable &&
            !viewModel.entryCheckStarted
        ) {
            viewModel.entryCheckStarted = true
            val watchfaceId = link.watchfaceId
            viewModel.scope.launch {
                AccountCheckContinuation(viewModel, link, watchfaceId).invoke()
            }
        }
        // A waiting job passes through unchanged unless the entry point is a link.
        if (job !is JobState.Idle && job !is JobState.Unavailable && (job !is JobState.Waiting || link != null)) {
            if (link != null) {
                // For a link, only the matched draft creation is shown; for example, a running job
                // with a mismatching draft becomes Empty.
                return if (creation != null) JobState.Completed(creation) else JobState.Empty
            }
            // Jobs still in progress are returned unchanged, and the checks below only narrow
            // finished states.
            if (!job.isInProgress()) {
                if (request != null || viewModel.resumed) {
                    return JobState.Empty
                }
                if (creation != null) {
                    return JobState.Completed(creation)
                }
                if (job is JobState.Submitted && entryPoint is AiCreationViewModel.EntryPoint.ForWatchface &&
                    job.request.watchfaceId != entryPoint.watchfaceId
                ) {
                    return JobState.Empty
                }
                if (job is JobState.Failed && entryPoint is AiCreationViewModel.EntryPoint.ForWatchface &&
                    job.request?.watchfaceId != entryPoint.watchfaceId
                ) {
                    return JobState.Empty
                }
                if (job is JobState.Failed && isNewCreation) {
                    // For a new creation the failure is rebuilt with null as its second argument,
                    // while attempt, error code, request and status code are carried over.
                    return JobState.Failed(job.attempt, null, job.errorCode, job.request, job.statusCode)
                }
                // A completed job reaches this point only when no draft creation was kept, and it
                // is passed through only for the default entry point.
                if (job is JobState.Completed && entryPoint != AiCreationViewModel.EntryPoint.Default) {
                    return JobState.Empty
                }
            }
        }
        return job
    }
}
