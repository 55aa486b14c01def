/*
 * Formats the WSUNRISE24 tag as the sunrise time in 24-hour format. It returns null when astronomy
 * or sunrise is missing.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class SunriseTag24 : ForecastElement("WSUNRISE24", TagUtils.getRefreshRate("WSUNRISE24")) {
    override fun formatValue(weatherState: WeatherState): String? {
        return weatherState ?.takeIf { it.astronomy != null && it .astronomy?.sunrise != null } ?.let {
            weatherState.astronomy
            ?.sunrise
            ?.format(DateTimeFormats.HOUR_24)
        }
    }
}
