/*
 * Formats the sunset time as padded 24-hour text, or null when astronomy or sunset is missing.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class AstronomyTimeField : ForecastElement("WSHZ", TagRegistry.getRefreshRate("WSHZ")) {

    override fun format(weatherState: WeatherState): String? {
        return weatherState.astronomy?.sunset?.format(DateTimeFormats.HOUR_24_PADDED)
    }
}
