/*
 * A no-argument callback that, when invoked, launches a featured-store load task in the fragment's
 * view-model scope.
 */
package unnamed

import com.ralvevan.facerrel.ui.fragments.FeaturedStoreFragment

class FeaturedStoreLoader2(val fragment: FeaturedStoreFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        CoroutineBuilders.launch(viewModel.scope, null, null, LoadFeaturedStoreTask(viewModel, true, null), 3)
    }
}
