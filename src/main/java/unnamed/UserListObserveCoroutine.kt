package unnamed

/**
 * Suspends while the state flow keeps emitting, and hands each state to the title collector.
 */
internal suspend fun UserListFragment.observeViewModel() {
    viewModel.uiState.collect(ToolbarTitleCollector(this@observeViewModel))
}
