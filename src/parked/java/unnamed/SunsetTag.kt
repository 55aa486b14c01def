/*
 * Weather tag WSH giving the sunset hour, or null when astronomy or sunset data is absent.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class SunsetTag : ForecastElement("WSH", TagRegistry.getRefreshRate("WSH")) {

    override fun extract(weatherState: WeatherState): Any? {
        return weatherState.astronomy?.sunset?.hour
    }
}
