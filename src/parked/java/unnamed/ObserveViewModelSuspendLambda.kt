package unnamed

import com.ralvevan.facerrel.ui.fragments.FeaturedStoreFragment

/**
 * collect suspends until the coroutine is cancelled, and each value is handed to the collector.
 */
@Suppress("UNUSED")
private suspend fun FeaturedStoreFragment.observeViewModel() {
    // Collect the version mismatch state for as long as the coroutine runs
    viewModel.versionMismatch.collect(VersionMismatchCollector(this))
}
