/*
 * Pushes each emitted feature-flag view-model state into the activity's adapter by submitting the
 * state's flag list.
 */
package unnamed

import com.ralvevan.facerrel.ui.activities.FeatureFlagActivity
import kotlinx.coroutines.flow.FlowCollector

class FeatureFlagCollector<T>(val activity: FeatureFlagActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any emitted value that is not a
        // FeatureFlagViewModel.State.
        val state = value as FeatureFlagViewModel.State
        activity.adapter.submitList(state.flags)
    }
}
