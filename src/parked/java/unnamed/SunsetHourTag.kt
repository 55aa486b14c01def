package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

/**
 * [SunsetHourTag] retrieves the hour of the sunset from the given [WeatherState].
 */
class SunsetHourTag : ForecastElement(
    forecastRef = "WSUNSETH24",
    defaultRefreshRate = TagRegistry.getRefreshRate("WSUNSETH24")
) {
    /**
     * Null when astronomy or sunset is missing.
     */
    override fun readValue(weatherState: WeatherState): Any? = weatherState.astronomy?.sunset?.hour
}
