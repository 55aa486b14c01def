/*
 * Collects user states and acts only when a state differs from the stored one. A logged-in state
 * launches the logged-in work in the view model's scope; any other state refreshes. collectLatest
 * cancels an unfinished handler when a newer state arrives, but a job already launched keeps
 * running.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WatchboxUserStateObserverCoroutine(
    private val viewModel: WatchboxViewModel2
) {

    suspend fun run() {
        viewModel.userUseCase.repository.userStates().collectLatest { state: UserState2 ->
            if (state != viewModel.currentState) {
                viewModel.currentState = state
                if (state is UserState2.LoggedIn) {
                    viewModel.scope.launch {
                        WatchboxLoggedInCoroutine(viewModel).run()
                    }
                } else {
                    viewModel.refreshState()
                }
            }
        }
    }
}
