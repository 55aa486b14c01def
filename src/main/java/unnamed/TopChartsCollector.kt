package unnamed

import com.ralvevan.facerrel.ui.fragments.TopChartsFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Shows each state of the top charts on the fragment's list while the view is started: the chart
 * of the selected tab, the pull-to-refresh spinner, and where the list stood before.
 */
class TopChartsCollector(
    private val fragment: TopChartsFragment,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.viewState.collect { state ->
            // The latest state is kept on the fragment before any view changes.
            fragment.viewModelFactory = state
            val binding = fragment.binding
            binding.swipeRefreshLayout.isRefreshing = false
            when (state) {
                is TopChartsViewModel.TopChartViewState.Loading -> binding.swipeRefreshLayout.isRefreshing = true
                is TopChartsViewModel.TopChartViewState.Failure -> fragment.adapter.submit(fragment.viewModel.category, emptyList())
                is TopChartsViewModel.TopChartViewState.Loaded -> {
                    fragment.adapter.submit(state.tab, state.watchfaces)
                    // The saved position holds only for the chart it was saved in.
                    val saved = fragment.viewModel.scrollPosition
                    if (saved != null && saved.category == state.tab) {
                        binding.topChartsRecyclerView.scrollToPosition(saved.position)
                        fragment.viewModel.scrollPosition = null
                    }
                }
            }
        }
    }
}
