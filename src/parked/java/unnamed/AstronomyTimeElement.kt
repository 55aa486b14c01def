/*
 * Formats the sunrise from a weather state's astronomy data as padded 12-hour time text.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class AstronomyTimeElement : ForecastElement("WRhZ", WidgetKeys.getRefreshRate("WRhZ")) {
    public override fun formatAstronomyTime(weatherState: WeatherState): String? {
        var timeText: String? = null
        // The result stays null when either the astronomy data or its sunrise is absent.
        weatherState.getAstronomy()?.let { astronomy ->
            astronomy.sunrise?.let { sunrise ->
                timeText = sunrise.format(DateTimeFormats.HOUR_12_PADDED)
            }
        }
        return timeText
    }
}
