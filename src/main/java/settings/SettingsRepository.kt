package settings

import android.content.Context
import preferences.PreferenceStore

/** The user's app settings on the watch (e.g. isChimeEnabled, currentActiveChimeUri), kept in the user app state file. */
class SettingsRepository(context: Context) {
    val preferenceStore = PreferenceStore(
        context.applicationContext.getSharedPreferences("user_app_state", Context.MODE_PRIVATE))
}
