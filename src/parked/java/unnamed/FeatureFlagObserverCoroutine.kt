package unnamed

import com.ralvevan.facerrel.ui.activities.FeatureFlagActivity

suspend fun observeFeatureFlags(activity: FeatureFlagActivity) {
    // collect suspends for as long as viewState keeps emitting.
    activity.viewModel.value.viewState
        .collect {
            // Every emitted event kills the app process.
            android.os.Process.killProcess(android.os.Process.myPid())
        }
}
