/*
 * Supplies the current temperature as a forecast element registered under the CURRENT_TEMPERATURE
 * tag, refreshed at that tag's rate. It yields null when the weather state has no current
 * conditions.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class CurrentTemperatureProvider : ForecastElement(
        WeatherTags.CURRENT_TEMPERATURE, TagUtils.getRefreshRate(WeatherTags.CURRENT_TEMPERATURE)) {
    override fun extractValue(weatherState: WeatherState): Any? {
        val currentConditions = weatherState.getCurrentConditions()
        if (currentConditions != null) {
            return currentConditions.temperature
        } else return null
    }
}
