/*
 * Checks the typed passphrase against one built from the current local date when clicked. On a
 * match it saves a debug-mode flag to the default shared preferences, reports an event and closes
 * the activity. Otherwise it shows the error view.
 */
package unnamed

import android.view.View
import androidx.preference.PreferenceManager
import com.ralvevan.facerrel.ui.activities.EnableDebugModeActivity
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class DebugModeClickListener(
    private val activity: EnableDebugModeActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = activity.viewModel
        val passphrase = activity.binding.passphraseEdittext.text.toString()
        // The expected passphrase depends on the current local date.
        val now = viewModel.dateProvider.now()
        val date = now.toLocalDateTime(TimeZone.currentSystemDefault())
        // Month, day and year are appended as plain integers with no padding or separators, so
        // different dates can produce the same string.
        if (passphrase == "sesameOpen" + date.monthNumber + date.dayOfMonth + date.year) {
            // commit() writes synchronously, so the flag is stored before finish() runs.
            PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putBoolean("isDebugModeEnabled", true)
                .commit()
            activity.viewModel.events(TrackedEvent.DebugModeEnabled)
            activity.finish()
            return
        }
        // Nothing here hides the error view again, so it stays visible after a later correct
        // attempt.
        activity.binding.errorView.visibility = View.VISIBLE
    }
}
