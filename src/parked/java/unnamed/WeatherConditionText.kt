/*
 * Weather-condition forecast element, refreshed at its tag's registered rate, that parses the
 * current conditions' text.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class WeatherConditionText() : ForecastElement(
    WidgetKeys.WEATHER_CONDITION_TAG,
    TagRegistry.getRefreshRate(WidgetKeys.WEATHER_CONDITION_TAG)
) {
    public override fun extractCondition(weatherState: WeatherState): Any? {
        val currentConditions = weatherState.currentConditions
        var str: Any? = null
        // Returns null when there are no current conditions or no condition text.
        if (currentConditions != null) {
            currentConditions.conditionText?.let {
                str = ParserBase.parse(it)
            }

        }

        return str
    }
}
