/*
 * Forecast element for the WSUNRISEH tag, with its refresh rate taken from TagRegistry. It reads
 * the sunrise from astronomy data and passes it through WATCH_STRING_EXTRACTION_FUNCTION,
 * returning null when there is none.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState
import java.time.LocalTime

internal class SunriseHourField : ForecastElement(
        "WSUNRISEH", TagRegistry.getRefreshRate("WSUNRISEH")) {

    override fun extract(weatherState: WeatherState): Any? {
        val sunrise: LocalTime? = weatherState.astronomy?.sunrise
        if (sunrise != null) {
            return WATCH_STRING_EXTRACTION_FUNCTION(sunrise)
        }

        return null
    }
}
