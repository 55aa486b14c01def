/*
 * Forecast element for the current-conditions tag. It reports the current temperature as a boxed
 * Float, or null when current conditions or the temperature are absent.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

public class WeatherTemperatureField : ForecastElement(
    WeatherTags.CURRENT_CONDITIONS_VALUE,
    TagDefaults.defaultValueFor(WeatherTags.CURRENT_CONDITIONS_VALUE)
) {
    override fun extractTemperature(weatherState: WeatherState): Any? {
        val temperature = weatherState.currentConditions?.temperature ?: return null
        return FloatValues.box(temperature.toDouble().toFloat())
    }
}
