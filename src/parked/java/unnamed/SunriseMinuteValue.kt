/*
 * Forecast element for tag WSUNRISEM giving the sunrise minute, or null when astronomy or sunrise
 * is missing.
 */
package unnamed

import com.ralvevan.facerrel.lib.api.external.weather.data.WeatherState

class SunriseMinuteValue :
  ForecastElement(TagRegistry.WSUNRISEM, RefreshRateRegistry.getRefreshRate(TagRegistry.WSUNRISEM)) {

  override fun extractValue(weatherState: WeatherState): Any? =
    weatherState.astronomy?.sunrise?.minute
}
