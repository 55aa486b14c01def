/*
 * Keeps an edit-user view model in step with the current user by collecting its user flow and
 * turning each value into an event on its event sink; collectLatest cancels unfinished handling of
 * an older value when a new one arrives.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest

internal class ObserveCurrentUserSuspend(private val viewModel: EditUserViewModel) {
    suspend fun observeCurrentUser() {
        viewModel.getCurrentUserUseCase.userFlow()
            .collectLatest { user ->
                if (user != null) {
                    viewModel.currentUser = user

                    // The login flag is consumed once: the first non-null user after it sends
                    // Refresh, later users send Loaded.
                    if (viewModel.justLoggedIn) {
                        viewModel.justLoggedIn = false
                        viewModel.errorEventSink.send(EditUserEvent.Refresh)
                    } else {
                        viewModel.errorEventSink.send(EditUserEvent.Loaded(user, viewModel.flowForUser))
                    }
                } else {
                    viewModel.errorEventSink.send(EditUserEvent.Error("Could not retrieve the logged in user", null, null))
                }
            }
    }
}
