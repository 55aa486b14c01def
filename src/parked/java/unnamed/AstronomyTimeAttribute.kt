package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

/**
 * Weather attribute that exposes the hour of the astronomy time of a [WeatherState].
 */
class AstronomyTimeAttribute() : ForecastElement("WRh", TagRegistry.getRefreshRate("WRh")) {

    /* Overrides */

    override fun extractValue(weatherState: WeatherState): Any? {
        // Uses the sunrise time as a 12-hour hour; null when astronomy or sunrise is missing.
        return weatherState.astronomy?.sunrise?.let { return ValidationUtils.get12HourHour(it) }
    }
}
