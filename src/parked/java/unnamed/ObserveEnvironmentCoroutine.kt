/*
 * Collects the environment selection view model's UI state and applies each emission to the
 * activity. It sets the enabled switch, hides the loading view and selects the matching
 * environment control.
 */
package unnamed

import android.view.View
import com.ralvevan.facerrel.ui.activities.EnvironmentSelectionActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Observes the view model's state and updates the activity's views to match it.
 */
class ObserveEnvironmentCoroutine(private val activity: EnvironmentSelectionActivity) {

    suspend fun run(scope: CoroutineScope) {
        // collect suspends for as long as the flow emits, so run returns only when the flow
        // completes or its coroutine is cancelled.
        activity.environmentSelectionViewModel.uiState.collect {
            activity.binding.enabledSwitch.isChecked = it.enabled
            // The reset happens on every emission, before the branch below decides whether the
            // custom option is shown.
            activity.customSelected = false
            activity.binding.loadingView.visibility = View.GONE

            val environment = it.environment
            // The CUSTOM type shows the custom option and fills its input with the URL. Any other
            // type checks the chip mapped in idByEnvironment, and the !! throws if that type has
            // no entry.
            when (environment.type) {
                Environment.Type.CUSTOM -> {
                    activity.showCustomOption()
                    activity.binding.customEnvironmentInput.setText(environment.url)
                }
                else -> activity.binding.environmentChipGroup.check(activity.idByEnvironment[environment.type]!!)
            }
        }
    }
}
