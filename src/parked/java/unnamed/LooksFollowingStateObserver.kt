/*
 * Collects user-state changes from the view model's state source and launches a resume routine in
 * the view model's scope for each emission, ignoring the emitted value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

private class LooksFollowingStateObserver(private val viewModel: LooksFollowingViewModel) {

    suspend fun observeUserStateChanges() {
        viewModel.dependencies.stateSource.userStateChanges()
            .collect(StateCollector(viewModel = viewModel))
    }

    private class StateCollector(private val viewModel: LooksFollowingViewModel) : FlowCollector<UserState> {
        override suspend fun emit(value: UserState) {
            // Launching lets emit return without waiting, so several resume runs can overlap.
            viewModel.scope.launch {
                onResumePostComposable(
                    deps = viewModel.dependencies.looksFollowingResumeDeps
                )
            }
        }
    }
}
