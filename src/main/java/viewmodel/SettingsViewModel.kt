package viewmodel

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import chime.ChimeScheduler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import preferences.Preferences
import settings.SettingsRepository

/**
 * The watch app's settings: the hourly chime (isChimeEnabled in the user's app settings), which
 * needs the exact alarm permission to ring on the hour.
 */
class SettingsViewModel(context: Context, val settingsRepository: SettingsRepository) : ViewModel() {

    private val context = context.applicationContext

    /** The chime was turned on while the permission was missing: it is enabled once granted. */
    var pendingChimeEnable = false

    private val _chimeEnabled = MutableStateFlow(readChimeEnabled())
    val chimeEnabled: StateFlow<Boolean> = _chimeEnabled

    private fun readChimeEnabled() = Preferences.getBoolean(settingsRepository.preferenceStore.current(), "isChimeEnabled")

    fun hasRequiredPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()

    /** Stores the chime setting and sets (or cancels) the next hour's chime. */
    fun setChimeEnabled(enabled: Boolean) {
        pendingChimeEnable = false
        settingsRepository.preferenceStore.setBoolean("isChimeEnabled", enabled)
        val scheduler = ChimeScheduler(context)
        scheduler.cancel()
        if (enabled) {
            scheduler.schedule()
        }
        refresh()
    }

    fun refresh() {
        _chimeEnabled.value = readChimeEnabled()
    }
}
