/*
 * Feeds each UI state from the fragment's view model into a StateCollector, and stays suspended
 * while collection runs.
 */
package unnamed

import com.ralvevan.facerrel.ui.fragments.FeaturedStoreFragment

class FeaturedStoreStateObserver(private val fragment: FeaturedStoreFragment) {

    suspend fun observe() {
        fragment.viewModel.uiStateFlow.collect(StateCollector(fragment))
    }
}
