/*
 * Reads the current temperature from a WeatherState; it returns 0.0 when conditions or their
 * temperature are missing, so it never returns null.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class TemperatureValue : ForecastElement {

    constructor(name: String, value: Double) : super(name, value)

    override fun getTemperature(weatherState: WeatherState): Double? {

        val conditions = weatherState.getCurrentConditions()
        var value = 0.0
        if (conditions != null && conditions.temperature != null) {
            value = conditions.temperature!!.toDouble()
        }
        return value
    }
}
