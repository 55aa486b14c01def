package unnamed

import android.view.View
import com.ralvevan.facerrel.ui.activities.EnableDebugModeActivity
import java.time.ZoneId

class DebugModeClickListener(
    private val activity: EnableDebugModeActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = activity.viewModel
        val passphrase = activity.binding.passphrase.text.toString()
        // The expected passphrase depends on the current local date.
        val now = viewModel.dateProvider.clock.now()
        val date = now.toLocalDateTime(TimeZoneRef.ofZone(ZoneId.systemDefault())).value
        // Month and day are appended without zero padding, so the expected text changes length
        // across the year.
        if (passphrase == "sesameOpen" + date.monthValue + date.dayOfMonth + date.year) {
            // commit writes synchronously, so the flag is stored before the activity finishes.
            PreferenceAccess.sharedPreferences(activity)
                .edit()
                .putBoolean("isDebugModeEnabled", true)
                .commit()
            activity.viewModel.events.post(TrackedEvent.DebugModeEnabled)
            activity.finish()
            return
        }
        activity.binding.errorView.visibility = View.VISIBLE
    }
}
