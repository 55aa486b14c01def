/*
 * Builds fifteen composers from one layout holder, passes them to the settings base through a
 * provider registrar, and ties them to one composite disposable. At construction each composer is
 * added to the composite's resource set. If the composite is already disposed, each composer is
 * disposed at once instead. Disposing the group delegates to the composite, and update forwards to
 * every composer in list order.
 */
package unnamed

class ComposerGroup private constructor(
    activityComposer: ActivityComposer,
    barometerComposer: BarometerComposer,
    batteryComposer: BatteryComposer,
    behaviorComposer: BehaviorComposer,
    compassComposer: CompassComposer,
    complicationComposer: ComplicationComposer,
    connectivityComposer: ConnectivityComposer,
    coreComposer: CoreComposer,
    deviceComposer: DeviceComposer,
    locationComposer: LocationComposer,
    motionComposer: MotionComposer,
    preferencesComposer: PreferencesComposer,
    stopwatchComposer: StopwatchComposer,
    weatherComposer: WeatherComposer,
    debugComposer: DebugComposer
) : SettingsBuilder(
    ProviderRegistrar(
        activityComposer,
        barometerComposer,
        batteryComposer,
        behaviorComposer,
        compassComposer,
        complicationComposer,
        connectivityComposer,
        coreComposer,
        deviceComposer,
        locationComposer,
        motionComposer,
        preferencesComposer,
        stopwatchComposer,
        weatherComposer,
        debugComposer
    )
), Updatable, Disposable5
{

    // Every composer gets the same layout holder, and only the battery composer also gets the
    // cache strategy.
    constructor(tagManager: LayoutHolder, pi: CacheStrategy) : this(
        ActivityComposer(tagManager),
        BarometerComposer(tagManager),
        BatteryComposer(tagManager, pi),
        BehaviorComposer(tagManager),
        CompassComposer(tagManager),
        ComplicationComposer(tagManager),
        ConnectivityComposer(tagManager),
        CoreComposer(tagManager),
        DeviceComposer(tagManager),
        LocationComposer(tagManager),
        MotionComposer(tagManager),
        PreferencesComposer(tagManager),
        StopwatchComposer(tagManager),
        WeatherComposer(tagManager),
        DebugComposer(tagManager)
    )

    // Property initializers and init blocks run in source order, so this is already set when init
    // registers the composers.
    val disposable = CompositeDisposable()
    // The composers are listed in constructor order; both init and update walk this list.
    val composers:List<MessageSender> = listOf(
        activityComposer,
        barometerComposer,
        batteryComposer,
        behaviorComposer,
        compassComposer,
        complicationComposer,
        connectivityComposer,
        coreComposer,
        deviceComposer,
        locationComposer,
        motionComposer,
        preferencesComposer,
        stopwatchComposer,
        weatherComposer,
        debugComposer
    )

    init {

        val disposables = composers.toTypedArray()
        // Works on a copy of the array, and the null check on that copy runs before anything is
        // registered.
        disposables.copyOf().apply {
            Checks.requireNonNull(this, "disposables is null")
            // The unlocked read skips locking once disposed, and the repeated read under the lock
            // covers a dispose that happens in between.
            if (!disposable.disposed) {
                synchronized(disposable) {
                    if (!disposable.disposed) {
                        var resources: OpenHashSet<Disposable5>? = disposable.resources
                        if (resources == null) {
                            // The set is created lazily, sized one more than the composer count.
                            resources = OpenHashSet(disposables.size + 1)
                            disposable.resources = resources
                        }
                        forEach {
                            Checks.requireNonNull(it, "A Disposable in the disposables array is null")
                            resources.add(it)
                        }
                        // Returning from apply skips the fallback loop, so composers are disposed
                        // there only when registration did not happen.
                        return@apply
                    }
                }
            }

            // Already disposed: release the composers right away.
            forEach {
                it.dispose()
            }
        }
    }

    override fun dispose() {
        disposable.dispose()
    }

    override fun isDisposed() = disposable.disposed


    // The calls go in list order, activity first and debug last.
    override fun update() {
        composers.forEach { it.update() }
    }
}
