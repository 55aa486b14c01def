/*
 * Casts each emitted value to UserState and copies its login flag and current user id into the
 * view model.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class LegacyWatchfaceCollector<T>(
    private val viewModel: LegacyWatchfaceDetailViewModel,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val state = (value as UserState)
        viewModel.chimeAllowed = state.isLoggedIn()
        viewModel.currentWatchfaceId = state.currentUser()?.id
    }
}
