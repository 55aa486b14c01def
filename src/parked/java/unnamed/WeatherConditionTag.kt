package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

/**
 * Weather tag "WTL" whose value is taken from the current conditions.
 */
class WeatherConditionTag : ForecastElement(
    "WTL", TagRegistry.valueFor(
        "WTL"
    )
) {
    override fun extractValue(weatherState: WeatherState): Any? {
        // Null when there are no current conditions or they have no condition text.
        return weatherState.currentConditions?.conditionText?.g()
    }
}
