package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.data

import androidx.annotation.Keep
import unnamed.QD2

/**
 * Only weather is nullable and no field has a default, so every other value must be supplied when
 * constructing this class; Keep stops shrinking from removing it.
 */
@Keep
data class OpenWeatherOneCall2_5Current(
    @QD2("dt")
    val dt: Long,
    @QD2("sunrise")
    val sunrise: Long,
    @QD2("sunset")
    val sunset: Long,
    @QD2("temp")
    val temperature: Double,
    @QD2("feels_like")
    val feelsLike: Double,
    @QD2("pressure")
    val pressure: Int,
    @QD2("humidity")
    val humidity: Int,
    @QD2("dew_point")
    val dewPoint: Double,
    @QD2("uvi")
    val uvi: Double,
    @QD2("clouds")
    val clouds: Int,
    @QD2("visibility")
    val visibility: Int,
    @QD2("wind_speed")
    val windSpeed: Double,
    @QD2("wind_deg")
    val windDeg: Int,
    @QD2("wind_gust")
    val windGust: Double,
    @QD2("weather")
    val weather: List<OpenWeatherOneCall2_5Weather>?
)
