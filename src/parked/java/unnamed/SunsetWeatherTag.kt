/*
 * Forecast tag WSUNSETH, whose value comes from passing the weather state's astronomy sunset to
 * ValidationUtils.get12HourHour.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class SunsetWeatherTag : ForecastElement("WSUNSETH", TagRegistry.getRefreshRate("WSUNSETH")) {
    override fun extractValue(weatherState: WeatherState): Any? {
        val astronomy = weatherState.astronomy
        if (astronomy != null) {
            val sunset = astronomy.sunset
            if (sunset != null) {
                return ValidationUtils.get12HourHour(sunset)
            }
        }
        // Reached when either the astronomy data or its sunset is missing.
        return null
    }
}
