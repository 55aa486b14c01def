/*
 * Holds the current-conditions block of a one-call weather reply; Gson fills each property from
 * the JSON key named in its annotation, so feels_like becomes feelsLike.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so Gson creates this without calling the constructor. A missing
 * numeric key then leaves zero instead of raising an error, and only weather is declared nullable.
 */
@Keep
data class OpenWeatherOneCall2_5Current(
    @SerializedName("dt")
    val dt: Long,
    @SerializedName("sunrise")
    val sunrise: Long,
    @SerializedName("sunset")
    val sunset: Long,
    @SerializedName("temp")
    val temperature: Double,
    @SerializedName("feels_like")
    val feelsLike: Double,
    @SerializedName("pressure")
    val pressure: Int,
    @SerializedName("humidity")
    val humidity: Int,
    @SerializedName("dew_point")
    val dewPoint: Double,
    @SerializedName("uvi")
    val uvi: Double,
    @SerializedName("clouds")
    val clouds: Int,
    @SerializedName("visibility")
    val visibility: Int,
    @SerializedName("wind_speed")
    val windSpeed: Double,
    @SerializedName("wind_deg")
    val windDeg: Int,
    @SerializedName("wind_gust")
    val windGust: Double,
    @SerializedName("weather")
    val weather: List<OpenWeatherOneCall2_5Weather>?
)
