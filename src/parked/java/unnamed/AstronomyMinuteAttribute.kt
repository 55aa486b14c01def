/*
 * Returns the minute of the weather state's sunset, or null when astronomy or sunset is missing.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class AstronomyMinuteAttribute(name: String, weight: Double) :
    ForecastElement(name, weight) {
    override fun compute(weatherState: WeatherState): Any? {
        weatherState.astronomy?.sunset?.let {
            return it.minute
        }
        return null
    }
}
