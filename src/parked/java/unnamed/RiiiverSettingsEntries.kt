package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.fragments.SettingsFragment
import kotlinx.coroutines.launch

/**
 * The Riiiver entries of the phone settings screen (the Riiiver API key in use, switchable in debug
 * mode, and the reset of the Riiiver user), moved out of SettingsFragment.initPreferences: they run
 * on the Riiiver client and sign-in (RiiiverClients, RiiiverApiKeyClick, ResetRiiiverUserClick,
 * SettingsViewModel.riiiverUser), which stay parked with the Riiiver sign-in (F3). When those come
 * in, initPreferences calls this again.
 */
fun SettingsFragment.initRiiiverPreferences() {
    findPreference<Preference>(requireContext().resources.getString(R.string.prefRiiiverApiDesc))
        ?.let { prefRiiiverApiDescVersion ->
            val selectedKey =
                RiiiverClients.apiClient.value.settings.load().config.apiKey.name
            prefRiiiverApiDescVersion.summary = selectedKey

            // Switching the API key is only available in debug mode
            val context = requireContext()
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // Without debug mode the preference only shows the current key and does nothing on
            // click.
            val isDebugModeEnabled = preferences.getBoolean("isDebugModeEnabled", false)
            if (isDebugModeEnabled) {
                prefRiiiverApiDescVersion.onPreferenceClickListener =
                    RiiiverApiKeyClick(this, 9)
            }
        }

    // Button to reset the Riiiver user, enabled once the user is known
    findPreference<Preference>("reset_riiiver_user")?.let { resetUserPrefs ->
        resetUserPrefs.isEnabled = false
        resetUserPrefs.onPreferenceClickListener = ResetRiiiverUserClick(this, 9)
        lifecycleScope.launch {
            resetUserPrefs.isEnabled = viewModel.riiiverUser.hasUser()
        }
    }
}
