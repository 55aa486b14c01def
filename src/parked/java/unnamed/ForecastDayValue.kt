package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

/**
 * Represents a value taken from one day of the weather forecast list of a [WeatherState].
 *
 * @property forecastIndex The zero-based index of the forecast day to retrieve.
 */
class ForecastDayValue(
    val forecastIndex: Int,
    tagName: String
) : ForecastElement(tagName, TagDefaults.valueFor(tagName)) {

    /**
     * Returns the value of the forecast day at [forecastIndex].
     *
     * @param weatherState The current weather data.
     * @return The forecast day's value, or `null` if the forecast has no such day.
     */
    override fun resolve(weatherState: WeatherState): Any? {
        // getOrNull yields null for a negative or out-of-range index rather than throwing. For
        // example, index 7 on a five-day forecast gives null.
        return weatherState.getForecast().getOrNull(forecastIndex)?.value
    }

}
