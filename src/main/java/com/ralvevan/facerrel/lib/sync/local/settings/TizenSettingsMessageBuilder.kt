/*
 * Builds the JSON preference message for one setting, mapping its cache name to the Tizen
 * preference key and wrapping the single key-value pair in a message through Gson.
 */
package com.ralvevan.facerrel.lib.sync.local.settings

import com.google.gson.Gson
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceData
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceMessage

class TizenSettingsMessageBuilder private constructor(
    private val tizenPrefKey: String,
    private val value: String
) {

    /**
     * Each call makes a new Gson and a one-item list, so the message always carries exactly one
     * preference.
     */
    fun build(): String {
        val gson = Gson()
        val receiver = ArrayList<TizenPreferenceData>()
        receiver.add(TizenPreferenceData(tizenPrefKey, value))
        return gson.toJson(TizenPreferenceMessage(receiver))
    }

    companion object {
        fun from(settingName: String, value: String): TizenSettingsMessageBuilder {
            return TizenSettingsMessageBuilder(
                tizenPrefKey = getTizenPrefKey(settingName),
                value = value
            )
        }

        fun from(event: SettingSyncEvent): TizenSettingsMessageBuilder {
            return from(event.name, event.value)
        }

        /**
         * HourMode becomes "prefHourMode", and the two weather settings map the same way; any
         * other name is used unchanged as the key.
         */
        private fun getTizenPrefKey(settingName: String): String {
            return when {
                settingName == Settings.HourMode.name -> Settings.HourMode.tizenKey
                settingName == Settings.WeatherInterval.name -> Settings.WeatherInterval.tizenKey
                settingName == Settings.WeatherUnit.name -> Settings.WeatherUnit.tizenKey
                else -> settingName
            }
        }
    }

}
