/*
 * Holds four non-null Double feels-like values for one day, named day, night, eve and morn.
 */
package com.ralvevan.facerrel.lib.sync.local.provenance.weather.openweathermap.decoder.data

import androidx.annotation.Keep

@Keep
data class OpenWeatherOneCall2_5DailyFeelsLike(
    val day: Double,
    val night: Double,
    val eve: Double,
    val morn: Double
)
