/*
 * Fills a namespace with named weather entries: typed string, int and double values, each backed
 * by an extractor over the source, plus a nested wind namespace. Any other kind acts as an error
 * callback that runs source.
 */
package unnamed

/**
 * Kind 0 registers the weather tags on a namespace; any other kind runs [source] as a callback
 * when given a [Throwable].
 */
class WeatherNamespaceInit(val source: Any?, val kind: Int): (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // Both casts throw ClassCastException when kind 0 is paired with another argument
                // or source type.
                val ns = arg as NamespaceRegistry.Namespace
                val weather = source as ScopedEventLogger
                ns.addString("description", WeatherDescriptionExtractor(weather, 0))
                ns.addInt("temp", WeatherTemperatureExtractor(weather, 1))
                ns.addInt("high", WeatherHighExtractor(weather, 0))
                ns.addString("icon", WeatherIconExtractor(weather, 0))
                ns.addInt("low", WeatherLowExtractor(weather, 1))
                ns.addInt("humidity", WeatherHumidityExtractor(weather, 1))
                ns.addDouble("sunrise", WeatherSunriseExtractor(weather, 1))
                ns.addDouble("sunset", WeatherSunsetExtractor(weather, 0))
                ns.addNamespace("wind", WeatherWindNamespaceInit(weather, 1))
                ns.addDouble("uvi", WeatherUviExtractor(weather))
            }
            else -> {
                // Only checks that arg is a Throwable; its value is unused, and source's result is
                // discarded.
                arg as Throwable
                (source as Function0<*>).invoke()
            }
        }
    }
}
