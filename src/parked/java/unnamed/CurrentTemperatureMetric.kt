package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

/**
 * Metric that reads its value from the current conditions of a [WeatherState].
 */
class CurrentTemperatureMetric(id: String, value: Double) :
    ForecastElement(id, value) {

    /**
     * Yields null when there are no current conditions; otherwise the converted temperature.
     */
    override fun extractValue(weatherState: WeatherState): Any? =
        weatherState.currentConditions?.let { TemperatureConverter.convert(it.temperature) }
}
