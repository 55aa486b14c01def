/*
 * Reacts to each version-mismatch value from the flow: on true it fills the fragment's mismatch
 * view with Compose content, and on false it does nothing.
 */
package unnamed

import androidx.compose.ui.platform.ViewCompositionStrategy
import com.ralvevan.facerrel.ui.fragments.FeaturedStoreFragment

class VersionMismatchCollector(private val fragment: FeaturedStoreFragment) :
    FlowCollector<Boolean> {
    override suspend fun emit(versionMismatched: Boolean) {
        // A false value clears nothing, so content set by an earlier true stays in place.
        if (versionMismatched) {
            fragment.binding.versionMismatchView.apply {
                // Dispose of the Composition when the lifecycle of the view's parent
                // is destroyed
                setViewCompositionStrategy(
                    strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )

                setContent {
                    VersionMismatchContent(fragment)
                }
            }
        }
    }
}
