/*
 * Holds the city block of a forecast reply, filled by Gson from the JSON key named on each field.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Absent JSON keys leave fields at their null defaults.
 */
@Keep
data class OpenWeatherForecast2_5City(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("country") val country: String? = null,

    @SerializedName("timezone") val timezone: Int? = null,
    @SerializedName("population") val population: Int? = null,
    @SerializedName("coord") val coord: OpenWeatherForecast2_5Coord? = null
)
