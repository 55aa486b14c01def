/*
 * Registers one settings namespace per data source under a root namespace when invoked. Each
 * source goes to its own initializer object, while complications gets one namespace per index,
 * keyed "complications[i]". The calls run in a fixed order, with the complication entries between
 * compass and connectivity.
 */
package unnamed

class ProviderRegistrar(
    val activity: ActivitySource,
    val barometer: BarometerSource,
    val battery: LevelSource,
    val behavior: ChildSource,
    val compass: CompassSource,
    val complications: MessageSink,
    val connectivity: ViewModelBridge,
    val core: ScopedNode,
    val device: DeviceSource,
    val location: LocationSource,
    val motion: SensorDataBinder,
    val preferences: PreferencesSource,
    val stopwatch: TimedResult,
    val weather: ScopedEventLogger,
    val debug: WrapperItem
) : Function1<SettingsBuilder.Namespace, Unit> {

    /**
     * Returning Unit lets an instance act as a Function1 configuration block applied to the root
     * namespace.
     */
    override fun invoke(root: SettingsBuilder.Namespace) {
        root.addNamespace("activity", HealthMetricsNamespace(activity))
        root.addNamespace("barometer", BarometerNamespace(barometer))
        root.addNamespace("battery", DeviceOrFailureCallback(battery, 0))
        root.addNamespace("behavior", MetricsNamespaceBuilder(behavior))
        root.addNamespace("compass", ConfigFunction(compass, 1))

        // With a count of 0 no complication namespaces are added; with 3 the keys run from
        // complications[0] to complications[2], each initializer receiving its index.
        for (i in 0 until TagRegistry.COMPLICATION_SERIES_COUNT) {
            root.addNamespace(
                key = "complications[$i]",
                initializer = NamespaceInitializer2(complications, i)
            )
        }

        root.addNamespace("connectivity", ConnectivityNamespace(connectivity))
        root.addNamespace("core", ScopedLambda(core, 1))
        root.addNamespace("device", DisplayNamespaceInitializer(device))
        root.addNamespace("location", LocationNamespace(location))
        root.addNamespace("motion", SensorNamespaceRegistrar(motion, 0))
        root.addNamespace("preferences", PreferencesNamespace(preferences, 0))
        root.addNamespace("stopwatch", TimerNamespaceInit(stopwatch))
        root.addNamespace("weather", WeatherSurfaceLambda(weather, 0))
        root.addNamespace("debug", FpsNamespaceBinder(debug))
    }
}
