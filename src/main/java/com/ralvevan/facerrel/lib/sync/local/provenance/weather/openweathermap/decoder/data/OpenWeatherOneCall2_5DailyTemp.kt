package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.data

import androidx.annotation.Keep

/**
 * This is a data class to hold OpenWeatherMap One Call data.
 */
@Keep
data class OpenWeatherOneCall2_5DailyTemp(
    val day: Double,
    val min: Double,
    val max: Double,
    val night: Double,
    val eve: Double,
    val morn: Double,
)
