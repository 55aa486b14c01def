/*
 * Suspends to collect the activity's view-model state flow, routing every state into a
 * FeatureFlagCollector bound to this activity.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.FeatureFlagActivity
import kotlinx.coroutines.flow.StateFlow

@Suppress("UNCHECKED_CAST")
internal suspend fun FeatureFlagActivity.observeViewModel() {
    val viewModel = viewModelLazy.value
    val state = viewModel.state as StateFlow<Any?>
    state.collect(FeatureFlagCollector(this))
}
