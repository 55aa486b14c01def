/*
 * Maps watch setting names to their Tizen preference keys and decides, by name alone, whether a
 * change to a setting should be propagated. Fixed settings sit in one lookup list. Theme and
 * variable settings are built from parameters and can be rebuilt from their dotted names.
 */
package unnamed

/**
 * Known watch settings with their Tizen preference keys.
 */
object WatchSettings {

    data class Setting(val name: String, val tizenKey: String, val shouldPropagate: Boolean)

    fun themeSetting(watchfaceID: String, styleID: String): Setting {
        /**
         * For example, themeSetting("w1", "s2") gives the name "ThemePropertyValue.w1.s2" and the
         * key "ThemeConfigurationDataSourceState.w1", so every style of one watchface shares a
         * key.
         */
        return Setting("ThemePropertyValue.$watchfaceID.$styleID", "ThemeConfigurationDataSourceState.$watchfaceID", shouldPropagate = true)
    }

    fun themeSettingFromName(settingName: String): Setting {
        val parts = settingName.split(".")
        // Missing dot segments become empty strings, so a bare "ThemePropertyValue" rebuilds as
        // "ThemePropertyValue.." instead of failing.
        return themeSetting(parts.getOrNull(1) ?: "", parts.getOrNull(2) ?: "")
    }

    fun variableSetting(index: Int): Setting {
        return Setting("VariableTag.$index", "VariableTag.$index", shouldPropagate = false)
    }

    fun variableSettingFromName(settingName: String): Setting {
        // A missing or non-numeric index becomes -1; for example, "VariableTag.x" gives
        // "VariableTag.-1".
        return variableSetting((settingName.split(".").getOrNull(1) ?: "").toIntOrNull() ?: -1)
    }

    val hourMode = Setting("HourMode", "prefHourMode", shouldPropagate = true)
    val weatherInterval = Setting("WeatherInterval", "prefSyncFrequency", shouldPropagate = true)
    val weatherUnit = Setting("WeatherUnit", "prefWeatherUnits", shouldPropagate = true)
    val isAudioEnabled = Setting("IsAudioEnabled", "prefIsAudioEnabled", shouldPropagate = true)

    val lastSyncTime = Setting("LastSyncTime", "prefLastSyncTime", shouldPropagate = false)
    val wakeCount = Setting("WakeCount", "prefWakeCount", shouldPropagate = false)
    private val whsStepsDaily = Setting("WHS_StepsDaily", "prefWHS_StepsDaily", shouldPropagate = false)
    private val whsHeart = Setting("WHS_Heart", "prefWHS_Heart", shouldPropagate = false)

    val location = Setting("Location", "prefLocation", shouldPropagate = false)
    val veeSync = Setting("VEESync", "prefVEESync", shouldPropagate = false)
    val weather = Setting("Weather", "prefWeather", shouldPropagate = false)
    val battery = Setting("Battery", "prefBattery", shouldPropagate = true)

    /**
     * shouldPropagate looks names up only in this list. The private health settings are listed so
     * that their names resolve to false.
     */
    val allSettings = listOf(hourMode, weatherInterval, weatherUnit, isAudioEnabled, lastSyncTime, wakeCount, whsStepsDaily, whsHeart, location, veeSync, weather, battery)

    fun shouldPropagate(settingName: String): Boolean {
        val setting = allSettings.firstOrNull { it.name == settingName }
        return when {
            setting != null -> setting.shouldPropagate
            // Any name with this prefix returns true, whatever its segments hold.
            settingName.startsWith("ThemePropertyValue") -> {
                themeSettingFromName(settingName)
                true
            }
            settingName.startsWith("VariableTag") -> {
                // variableSetting always builds with shouldPropagate false, so this branch returns
                // false for every variable tag.
                variableSettingFromName(settingName).shouldPropagate
            }
            else -> false
        }
    }
}
