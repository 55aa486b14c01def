package unnamed

/**
 * Suspends while the key flow keeps emitting, and hands each state to the title collector.
 */
internal suspend fun UserListFragment.observeViewModel() {
    viewModel.lazyUserListKey.value.collect(ToolbarTitleCollector(this@observeViewModel))
}
