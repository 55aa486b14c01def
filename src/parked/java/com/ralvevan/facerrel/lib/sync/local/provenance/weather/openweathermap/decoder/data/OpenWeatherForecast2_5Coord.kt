package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.data

import androidx.annotation.Keep
import unnamed.QD2

/**
 * Either coordinate may be null on its own, so check each before use.
 */
@Keep
data class OpenWeatherForecast2_5Coord(
    @QD2("lon") val lon: Double? = null,
    @QD2("lat") val lat: Double? = null
)
