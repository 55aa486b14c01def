package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class AstronomyMinuteExtractor(face: String, defaultNumberValue: Double) : ForecastElement(face, defaultNumberValue) {
    /**
     * Yields null when astronomy or sunrise is missing.
     */
    override fun extractAstronomyMinute(weatherState: WeatherState): Any? {
        // If the astronomy data is available, return that.
        return weatherState.astronomy?.sunrise?.minute
    }
}
