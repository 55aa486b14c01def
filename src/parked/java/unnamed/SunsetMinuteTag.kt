package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

/**
 * Tag that represents the minute of sunset.
 */
class SunsetMinuteTag : ForecastElement(
    "WSUNSETM",
    TagUtils.getTagValue("WSUNSETM")
) {

    /**
     * Null when the state has no astronomy data or no sunset.
     */
    override fun extractValue(weatherState: WeatherState): Any? {
        return weatherState.astronomy?.sunset?.minute
    }
}
