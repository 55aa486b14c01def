/*
 * Top-level forecast reply; Gson maps the JSON key city by the property's own name.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.data

import androidx.annotation.Keep

@Keep
data class OpenWeatherForecast2_5Response @JvmOverloads constructor(
    val city: OpenWeatherForecast2_5City? = null
)
