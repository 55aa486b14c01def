/*
 * Holds the city's longitude and latitude; either stays null if its key is absent from the JSON.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OpenWeatherForecast2_5Coord(
    @SerializedName("lon") val lon: Double? = null,
    @SerializedName("lat") val lat: Double? = null
)
