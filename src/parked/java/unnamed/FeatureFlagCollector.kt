package unnamed

import com.ralvevan.facerrel.ui.activities.FeatureFlagActivity

class FeatureFlagCollector<T>(val activity: FeatureFlagActivity) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value must be a State, or this cast throws.
        val state = value as FeatureFlagViewModel.State
        activity.adapter.setItems(state.flags)
    }
}
