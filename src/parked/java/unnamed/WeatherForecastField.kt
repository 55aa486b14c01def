/*
 * Forecast element whose value is the high temperature of the day at index, passed through
 * kotlin.text.b.g.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class WeatherForecastField(@JvmField val index: Int, tagName: String) :
    ForecastElement(tagName, TagUtils.getRefreshRate(tagName)) {

    override fun extractValue(weatherState: WeatherState): Any? {
        // getOrNull gives null for an index past the list, such as index 3 with three days, so a
        // missing day and a missing high both yield null.
        val dailyForecast = weatherState.forecast.getOrNull(index)
        if (dailyForecast != null) {
            val highTemp = dailyForecast.highTemp
            if (highTemp != null) {
                return kotlin.text.b.g(highTemp)
            }
        }
        return null
    }
}
