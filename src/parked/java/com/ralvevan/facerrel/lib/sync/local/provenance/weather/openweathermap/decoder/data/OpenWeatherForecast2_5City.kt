package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.data

import androidx.annotation.Keep
import unnamed.QD2

/**
 * Every field defaults to null, so any of them may be absent and callers must check for null.
 */
@Keep
data class OpenWeatherForecast2_5City(
    @QD2("id") val id: Int? = null,
    @QD2("name") val name: String? = null,
    @QD2("country") val country: String? = null,

    @QD2("timezone") val timezone: Int? = null,
    @QD2("population") val population: Int? = null,
    @QD2("coord") val coord: OpenWeatherForecast2_5Coord? = null
)
