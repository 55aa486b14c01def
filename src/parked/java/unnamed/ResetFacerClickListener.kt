package unnamed

import android.util.Log
import androidx.preference.Preference
import com.ralvevan.facerrel.ui.fragments.SettingsFragment

/**
 * [Preference.OnPreferenceClickListener] that resets Facer's stored settings and cached data.
 */
class ResetFacerClickListener(val fragment: SettingsFragment) :
    Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Outside the try, so if the fragment is detached, requireContext throws out of the click
        // handler rather than being logged.
        val context = fragment.requireContext()

        // A failure in any step skips every later step; the event is still consumed.
        try {
            // Log the reset event
            val tracker = AnalyticsTracker.getInstance(context)
            tracker.logEvent("Facer reset", null)

            val settings = SettingsStore(context)
            settings.resetSettings(settings.context.contentResolver, 0)

            // Remove all cache records
            val cache = WatchfaceCache2.getInstance()
            cache.entries.clear()
            cache.reset(context)

            // Reset application state
            AppStateReset.reset(context.applicationContext)
        } catch (ex: Exception) {
            Log.w("SettingsFragment", "An issue occured while resetting Facer", ex)
        }

        // Consume the event
        return true;
    }
}
