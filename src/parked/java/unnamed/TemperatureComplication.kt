/*
 * Forecast element for the temperature tag. It returns the current temperature as a float value,
 * or null when current conditions or their temperature are missing.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class TemperatureComplication : ForecastElement(TagNames.TEMPERATURE, TagRegistry.defaultValueOf(TagNames.TEMPERATURE)) {
    override fun readValue(weatherState: WeatherState): Any? {
        val currentConditions = weatherState.currentConditions
        if (currentConditions != null) {
            val value = currentConditions.temperature
            if (value != null) {
                return FloatValues.of(value.toDouble().toFloat())
            }
        }
        return null
    }
}
