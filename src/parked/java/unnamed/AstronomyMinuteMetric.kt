/*
 * Reads the sunset minute from weather state under tag WSm, refreshed at that tag's registered
 * rate.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class AstronomyMinuteMetric : ForecastElement(
    "WSm",
    TagRegistry.getRefreshRate("WSm")
) {
    /**
     * Yields null when astronomy or sunset data is absent.
     */
    override fun extractMinute(weatherState: WeatherState): Any? {
        return weatherState.astronomy?.sunset?.minute
    }
}
