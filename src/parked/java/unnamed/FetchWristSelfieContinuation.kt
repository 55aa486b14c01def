package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Body of the wrist selfie fetch of [LooksDetailViewModel]: publishes the reset state, restarts
 * the background job and passes the fetched selfie, if any, on to the view model.
 */
class FetchWristSelfieContinuation(
    val viewModel: LooksDetailViewModel,
    val selfieId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Idle is emitted first, so observers reset before new data arrives.
        viewModel.stateFlow.emit(CommentReportState.Idle)
        // The old job is cancelled before it is replaced, so only one collection runs.
        viewModel.activeJob?.cancel()
        viewModel.activeJob = viewModel.viewModelScope
            .launch(block = CollectDataFlowContinuation(viewModel, selfieId))

        // Runs in the calling scope, not in the job launched above.
        val content = viewModel.wristSelfieUseCase.fetch(selfieId)
        // A failed fetch or a null value skips loading comments.
        val request = content.getOrNull() as AudioRequest?
        if (request != null) {
            viewModel.loadComments(request)
        }
    }
}
