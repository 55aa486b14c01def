package unnamed

import android.content.Context

/**
 * The primary constructor is private, so callers always get the io scope, the provided key and
 * metric units.
 */
class WeatherRepository2 private constructor(
  androidContext: Context,
  coroutineScope: CoroutineScope3,
  openWeatherApiKey: String,
  degreeUnit: MeasurementSystem,
): ApiContext(androidContext) {
  val scope: CoroutineScope3 = coroutineScope

  // The defaults are evaluated before the base class is constructed.
  constructor(context: Context) : this(
    context,
    CoroutineScopes2.create(AppDispatchers.io),
    ApiKeyProvider.openWeatherApiKey(),
    MeasurementSystem.METRIC
  )
}
