/*
 * Copies each user state the repository emits into the view model's userState until the flow ends
 * or the collecting coroutine is cancelled.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest

internal suspend fun FlowUserStateContinuation(viewModel: WatchfaceDetailViewModel) {
    viewModel.flowUserStateUseCase.repository.observeUserState().collectLatest {
        viewModel.userState = it
    }
}
