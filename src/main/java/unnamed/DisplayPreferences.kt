package unnamed

import android.content.Context
import com.ralvevan.facerrel.lib.sync.local.settings.ImmutableSettingSyncEvent
import com.ralvevan.facerrel.lib.sync.local.settings.Settings
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache
import java.sql.Timestamp

/**
 * The watch display settings that the customise panel shows beside the colours.
 */
object DisplayPreferences {
    enum class Key(val setting: Settings.Setting) {
        TEMPERATURE_SCALE(Settings.WeatherUnit),
        UNIVERSAL_TIME(Settings.HourMode)
    }

    fun read(context: Context?, key: Key): String? = context?.let { SettingsCache[it, key.setting] }

    fun write(context: Context?, key: Key, value: String) {
        context ?: return
        SettingsCache.update(context, ImmutableSettingSyncEvent(key.setting.name, Timestamp(System.currentTimeMillis()), value))
    }
}
