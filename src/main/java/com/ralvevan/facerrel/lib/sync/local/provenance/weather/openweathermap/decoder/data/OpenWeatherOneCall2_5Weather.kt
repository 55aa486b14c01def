package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.data

import androidx.annotation.Keep
import unnamed.AlternateName

/**
 * This is a data class to hold OpenWeatherMap One Call data.
 */
@Keep
data class OpenWeatherOneCall2_5Weather(
    @AlternateName("id") val id: Int = 0,
    @AlternateName("main") val text: String = "",
    @AlternateName("description") val description: String = "",
    @AlternateName("icon") val icon: String = ""
)
