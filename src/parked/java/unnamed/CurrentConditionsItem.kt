/*
 * Weather metric under tag "WCCI", refreshed at that tag's rate, yielding the converted
 * current-conditions code, or "--" when absent.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class CurrentConditionsItem : WeatherMetric("WCCI", TagUtils.getRefreshRate("WCCI")) {

    override fun computeValue(weatherState: WeatherState): Any {
        return weatherState.getCurrentConditions()?.let {
            TemperatureConverter.convert(it.code)
        } ?: "--"
    }
}
