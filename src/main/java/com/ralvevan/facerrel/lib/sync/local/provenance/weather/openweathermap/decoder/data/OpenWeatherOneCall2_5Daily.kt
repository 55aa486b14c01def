/*
 * Holds one daily forecast entry: Long timestamps, nested temperature, feels-like and weather-list
 * objects that may be null, and numeric readings that can never be null.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.data

import androidx.annotation.Keep

@Keep
data class OpenWeatherOneCall2_5Daily(
    val dt: Long,
    val sunrise: Long,
    val sunset: Long,
    val temp: OpenWeatherOneCall2_5DailyTemp?,
    val feelsLike: OpenWeatherOneCall2_5DailyFeelsLike?,
    val pressure: Int,
    val humidity: Int,
    val dewPoint: Double,
    val windSpeed: Double,
    val windDeg: Int,
    val windGust: Double,
    val weather: List<OpenWeatherOneCall2_5Weather>?,
    val clouds: Int,
    val pop: Double,
    val rain: Double,
    val uvi: Double
)
