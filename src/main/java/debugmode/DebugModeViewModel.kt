package debugmode

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.ralvevan.facerrel.R
import java.time.LocalDate

/**
 * Turns on the watch's debug mode with the day's passphrase, as the phone app does ("sesameOpen"
 * followed by today's month, day and year, without zero padding).
 */
class DebugModeViewModel : ViewModel() {

    fun enableDebugMode(context: Context, passphrase: String) {
        val date = LocalDate.now()
        if (passphrase == "sesameOpen" + date.monthValue + date.dayOfMonth + date.year) {
            // commit writes synchronously, so the flag is stored before the screen closes.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isDebugModeEnabled", true).commit()
            (context as? Activity)?.finish()
        } else {
            Toast.makeText(context, R.string.debug_mode_wrong_passphrase, Toast.LENGTH_SHORT).show()
        }
    }
}
