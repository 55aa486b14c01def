/*
 * Serves two callbacks from one captured object, which is cast to a different type in each. attach
 * treats it as a DeferredValue, registers a CompletionForwarder on it and returns a label string.
 * A preference click treats it as a SettingsFragment and opens the system notification settings
 * for this app's package.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.preference.Preference
import com.ralvevan.facerrel.ui.fragments.SettingsFragment

class NotificationSettingsLauncher(
    @JvmField val `$activityResultLauncher`: Any?,
) : AutoExposure.RemoteActivityCallback, Preference.OnPreferenceClickListener {
    override fun attach(p: AutoExposure.RemoteActivityResult): Any {
        val deferred = `$activityResultLauncher` as DeferredValue
        deferred.onCompletion(CompletionForwarder(p, deferred))
        return "Deferred.asListenableFuture"
    }

    override fun onPreferenceClick(p: Preference): Boolean {
        // This throws ClassCastException if the captured object is not a SettingsFragment.
        val context: Context = (`$activityResultLauncher` as SettingsFragment).requireContext()
        val activity: Intent = Intent().apply {
            action = "android.settings.APP_NOTIFICATION_SETTINGS"
            putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName())
        }
        context.startActivity(activity)
        // Returning true marks the click as handled.
        return true
    }
}
