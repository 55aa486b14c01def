package prefs

import com.ralvevan.facerrel.lib.sync.local.settings.Settings

/**
 * The watch settings that the settings screen shows, each with the synced setting it is.
 */
enum class SettingKey(val setting: Settings.Setting) {
    UNIT_SYSTEM(Settings.WeatherUnit),
    TIME_FORMAT(Settings.HourMode),
    AUDIO(Settings.Setting("Audio", "prefAudio")),
}
