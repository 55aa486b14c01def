/*
 * Pairs a weather state with the millisecond timestamp of its last update.
 */
package com.ralvevan.facerrel.lib.api.external.weather

import androidx.annotation.Keep
import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

@Keep
data class WeatherApiSettingsState(

    val lastWeatherUpdateMillis: Long,
    val weatherState: WeatherState,

)
