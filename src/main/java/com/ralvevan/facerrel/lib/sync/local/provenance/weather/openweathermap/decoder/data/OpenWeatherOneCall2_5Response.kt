package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.data

import androidx.annotation.Keep
import unnamed.AlternateName

/**
 * This is a data class to hold OpenWeatherMap One Call data.
 *
 * @property lat the geographic latitude of the weather data
 * @property lon the geographic longitude of the weather data
 * @property timezone a timezone string for the weather data
 * @property timezoneOffset the time zone offset
 * @property current an object that holds current weather data
 * @property daily a list of objects that hold daily weather data
 */
@Keep
data class OpenWeatherOneCall2_5Response(
    @AlternateName("lat") val lat: Double,
    @AlternateName("lon") val lon: Double,
    @AlternateName("timezone") val timezone: String,
    @AlternateName("timezone_offset") val timezoneOffset: Int,
    @AlternateName("current") val current: OpenWeatherOneCall2_5Current,
    @AlternateName("daily") val daily: List<OpenWeatherOneCall2_5Daily>?
)
