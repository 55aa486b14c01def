/*
 * Handles a click on one of two screens, chosen by kind. For kind 0 it clears the selector flag,
 * reads the host field, chips and switch, and launches a view-model task. Any other kind passes
 * the yearly plan to the premium screen.
 */
package unnamed

import android.preference.PreferenceManager
import android.view.View
import com.ralvevan.facerrel.ui.activities.EnvironmentSelectionActivity
import com.ralvevan.facerrel.ui.fragments.GoPremiumFragment

/**
 * Shared click listener: [kind] 0 confirms the environment selection on an
 * [EnvironmentSelectionActivity], any other kind picks the yearly plan on a [GoPremiumFragment].
 */
class ClickHandler2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                // The cast throws ClassCastException if kind is 0 but target is not an
                // EnvironmentSelectionActivity.
                val activity = this.target as EnvironmentSelectionActivity
                // commit() writes the flag synchronously, and it runs before any check, so an
                // empty host still leaves the flag false.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean("prefEnvironmentSelector", false).commit()
                if (activity.useCustomHost) {
                    // An empty host shows the error and launches nothing. The error is never
                    // hidden again here.
                    if (activity.binding.hostInput.text.toString().length == 0) {
                        activity.binding.hostError.visibility = View.VISIBLE
                    } else {
                        val checked = activity.binding.persistSwitch.isChecked
                        val viewModel = activity.environmentSelectionViewModel
                        val host = activity.binding.hostInput.text.toString()
                        // The task gets the view model, the host text and the switch state. It
                        // runs in the view model's scope.
                        CoroutineLaunchers.launchDefault(
                            viewModel.scope,
                            null,
                            null,
                            HostSelectionTask(viewModel, host, checked, null),
                            3
                        )
                    }
                } else {
                    // first() needs at least one environment mapped to the checked chip id and
                    // throws if there is none. If several match, the first in map order wins.
                    val checkedChipId = activity.binding.environmentChips.checkedChipId
                    // The environment whose chip is currently checked.
                    val environment = activity.chipIdsByEnvironment
                        .filterValues { it == checkedChipId }
                        .keys
                        .first()
                    val checked = activity.binding.persistSwitch.isChecked
                    val viewModel = activity.environmentSelectionViewModel
                    // Same launch as the custom-host path, but with the environment in place of
                    // the host string.
                    CoroutineLaunchers.launchDefault(
                        viewModel.scope,
                        null,
                        null,
                        EnvironmentSelectionTask(viewModel, environment, checked, null),
                        3
                    )
                }
            }
            else -> (this.target as GoPremiumFragment).selectPlan(SubscriptionPeriod.YEARLY)
        }
    }
}
