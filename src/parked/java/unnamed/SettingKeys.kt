/*
 * Maps setting names to Tizen keys and to whether changes should propagate. Fixed settings are
 * listed in allSettings, while ThemePropertyValue and VariableTag settings are built on demand
 * from dotted names. shouldPropagate checks the fixed list by exact name first, then the two
 * prefixes, and defaults to false.
 */
package unnamed

internal object SettingKeys {
    /**
     * Pairs a setting name with its Tizen key and propagation flag. Data class equality compares
     * all three.
     */
    data class Setting(
        val name: String,
        val tizenKey: String,
        val shouldPropagate: Boolean
    )

    val hourMode =           Setting("HourMode",             tizenKey = "prefHourMode",                          shouldPropagate = true)
    val syncFrequency =      Setting("WeatherInterval",      tizenKey = "prefSyncFrequency",                     shouldPropagate = true)
    val weatherUnit =        Setting("WeatherUnit",          tizenKey = "prefWeatherUnits",                      shouldPropagate = true)
    val audioEnabled =       Setting("IsAudioEnabled",       tizenKey = "prefIsAudioEnabled",                    shouldPropagate = true)
    val lastSyncTime =       Setting("LastSyncTime",         tizenKey = "prefLastSyncTime",                      shouldPropagate = false)
    private val wakeCount =  Setting("WakeCount",            tizenKey = "prefWakeCount",                         shouldPropagate = false)
    private val stepsDaily = Setting("WHS_StepsDaily",       tizenKey = "prefWHS_StepsDaily",                    shouldPropagate = false)
    private val heart =      Setting("WHS_Heart",            tizenKey = "prefWHS_Heart",                         shouldPropagate = false)
    private val location =   Setting("Location",             tizenKey = "prefLocation",                          shouldPropagate = false)
    val veeSync =            Setting("VEESync",              tizenKey = "prefVEESync",                           shouldPropagate = false)
    private val weather =    Setting("Weather",              tizenKey = "prefWeather",                           shouldPropagate = false)
    val battery =            Setting("Battery",              tizenKey = "prefBattery",                           shouldPropagate = true)
    private val waypointWeather = Setting("WaypointWeather", tizenKey = "prefWaypointWeather",                   shouldPropagate = false)
    private fun themePropertyValue(watchfaceID: String, styleID: String) =
        Setting("ThemePropertyValue.$watchfaceID.$styleID",
            tizenKey = "ThemeConfigurationDataSourceState.$watchfaceID", // Tizen uses watchface ID as key
            shouldPropagate = true)
    /**
     * Example: "ThemePropertyValue.w1.s2" gives watchface w1 and style s2, with the Tizen key
     * "ThemeConfigurationDataSourceState.w1". Missing parts become empty strings.
     */
    fun themePropertyValueFromName(settingName: String): Setting {
        val nameArr = settingName.split(".")
        val watchfaceID = nameArr.getOrNull(1) ?: ""
        val styleID = nameArr.getOrNull(2) ?: ""
        return themePropertyValue(watchfaceID, styleID)
    }
    private fun variableTag(index: Int) = Setting("VariableTag.$index",
        tizenKey = "VariableTag.$index",
        shouldPropagate = false)

    fun variableTagFromName(settingName: String): Setting {
        val nameArr = settingName.split(".")
        // A missing or non-numeric index becomes -1, so "VariableTag.x" yields the name
        // "VariableTag.-1".
        val index = nameArr.getOrNull(1)?.toIntOrNull() ?: -1
        return variableTag(index)
    }


    /**
     * Only these fixed settings are matched by exact name in shouldPropagate. The dynamic theme
     * and tag settings are not in this list.
     */
    val allSettings = listOf(
        hourMode,
        syncFrequency,
        weatherUnit,
        audioEnabled,
        lastSyncTime,
        wakeCount,
        stepsDaily,
        heart,
        location,
        veeSync,
        weather,
        battery,
        waypointWeather,
    )

    fun shouldPropagate(settingName: String): Boolean {
        // Example: "Battery" returns true from the list, and "ThemePropertyValue.a.b" returns true
        // through the prefix branch. "VariableTag.3" and unknown names return false.
        return allSettings.find { it.name == settingName }?.shouldPropagate  ?: run {
            // The prefix is checked without the dot, so any name that starts with these words is
            // parsed as that kind.
            if (settingName.startsWith("ThemePropertyValue")) {
                themePropertyValueFromName(settingName).shouldPropagate
            } else if (settingName.startsWith("VariableTag")) {
                variableTagFromName(settingName).shouldPropagate
            } else {
                false
            }
        }
    }
}
