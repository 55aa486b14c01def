/*
 * Each emission, whose value is ignored, launches looksFollowingObserve in the view model's scope,
 * so emit returns at once and runs may overlap.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class UserStateCollector(
    private val viewModel: LooksFollowingViewModel
) : FlowCollector<AuthStateFlow> {
    override suspend fun emit(value: AuthStateFlow) {
        viewModel.viewModelScope.launch {
            viewModel.looksFollowingObserve()
        }
    }
}
