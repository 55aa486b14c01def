package prefs

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The watch settings' values, kept in the default preferences under each setting's preference
 * key; null until set.
 */
object SettingsPreferences {

    @JvmStatic
    fun get(context: Context, key: SettingKey): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(key.setting.tizenKey, null)

    @JvmStatic
    fun set(context: Context, key: SettingKey, value: String?) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key.setting.tizenKey, value).apply()
    }
}
