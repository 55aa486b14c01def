/*
 * Formats one forecast entry: the entry at forecastIndex has its conditionIconAlt converted by
 * TemperatureConverter, and an index out of range gives "--".
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class WeatherForecastTextTag(val forecastIndex: Int, tagName: String) :
    ForecastElement(
        tagName,
        TagRegistry.getRefreshRate(tagName)
    ) {

    override fun formatForecastValue(weatherState: WeatherState): Any? {
        val forecast = weatherState.forecast.getOrNull(this.forecastIndex)
        if (forecast != null) {
            return TemperatureConverter.convert(forecast.conditionIconAlt)
        }
        return WidgetKeys.LETTERS.run { "--" }
    }
}
