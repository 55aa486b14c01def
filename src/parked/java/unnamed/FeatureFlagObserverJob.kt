package unnamed

import com.ralvevan.facerrel.ui.activities.FeatureFlagActivity

@Suppress("UNCHECKED_CAST")
internal suspend fun FeatureFlagActivity.observeViewModel() {
    val viewModel = (viewModelDelegate as ViewModelLazy<*>).value as FeatureFlagViewModel
    val state = viewModel.state.value as StateFlow<Any?>
    // Suspends for as long as the state flow is collected; each state refreshes the adapter.
    state.collect(FeatureFlagCollector(this))
}
