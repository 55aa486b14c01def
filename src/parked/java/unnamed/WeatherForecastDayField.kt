/*
 * Supplies the text for one forecast day, formatting that day's high temperature.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

internal class WeatherForecastDayField(
    val index: Int,
    tagName: String
) : ForecastElement(
    tagName = tagName,
    refreshRate = TagUtils.getRefreshRate(tagName)
) {
    override fun getForecastElementText(weatherState: WeatherState): Any? {
        // getOrNull yields null for an index outside the forecast, so such fields show "--".
        val day = weatherState.forecast.getOrNull(index)
        if (day != null) {
            return TemperatureFormatter.format(day.highTemp)
        }
        return "--"
    }
}
