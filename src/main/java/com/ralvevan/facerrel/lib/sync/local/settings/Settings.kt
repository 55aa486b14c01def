/*
 * Names the fixed app settings, each pairing a cache name with the key used in Tizen messages, and
 * builds per-watchface theme property settings on demand.
 */
package com.ralvevan.facerrel.lib.sync.local.settings

import kotlin.jvm.JvmStatic

/**
 * Global enumeration of application settings.
 */
object Settings {

    @JvmStatic
    val WeatherUnit = Setting("WeatherUnit", "prefWeatherUnits")
    @JvmStatic
    val HourMode = Setting("HourMode", "prefHourMode")
    @JvmStatic
    val WeatherInterval = Setting("WeatherInterval", "prefSyncFrequency")
    @JvmStatic
    val IsAudioEnabled = Setting("IsAudioEnabled", "prefIsAudioEnabled")

    // ThemePropertyValue
    private const val TIZEN_THEME_KEY_PREFIX = "ThemeConfigurationDataSourceState"

    @JvmStatic
    fun themePropertyValue(watchfaceID: String, propertyID: String): Setting {
        return Setting(
            name = "ThemePropertyValue.$watchfaceID.$propertyID",
            tizenKey = "$TIZEN_THEME_KEY_PREFIX.$watchfaceID"
        )
    }

    data class Setting(val name: String, val tizenKey: String)
}
