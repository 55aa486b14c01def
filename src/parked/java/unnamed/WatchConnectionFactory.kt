/*
 * A factory chosen by kind. Kind 0 builds a watch connection data source from a dependency scope.
 * Any other kind acts as one fold step over coroutine context elements. For kind 0, the watch
 * platform in the current settings picks the qualifier for the settings reader. The known
 * platforms get the real data source, and any other platform gets a no-op after an error is
 * logged.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class WatchConnectionFactory(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = first as DiScope
                val parameters = second as InjectionParameters
                val platform = (scope.get(PlatformInfoSource::class, null, null) as PlatformInfoSource)
                    .settings.current().watch.platform
                // TIZEN and LPFE each get their own qualifier name. Every other platform,
                // including WEAR_OS and ANDROID_WEAR, reads the settings qualified "wear".
                val name = when (platform) {
                    PlatformManufacturer.TIZEN -> "tizen"
                    PlatformManufacturer.LPFE -> "lpfe"
                    else -> "wear"
                }
                val qualifier = Qualifiers.named(name)
                val settings = scope.get(SettingsReader::class, qualifier, null) as SettingsReader
                val watchConnectivityService =
                    scope.get(WatchConnectivityService::class, null, null) as WatchConnectivityService
                val keyValueStore = scope.get(KeyValueStore::class, null, null) as KeyValueStore
                val dispatcher = ScopeHelpers.dispatcher(scope)
                val logger = ScopeHelpers.logger(scope, "WearWatchConnectionDataSource")
                // The real source is built before the platform check, so all the scope lookups run
                // even when the no-op is returned.
                val webStorageDataSource =
                    WatchConnectionDataSourceImpl(settings, watchConnectivityService, keyValueStore, dispatcher, logger)
                when (platform) {
                    PlatformManufacturer.TIZEN, PlatformManufacturer.LPFE, PlatformManufacturer.WEAR_OS, PlatformManufacturer.ANDROID_WEAR -> webStorageDataSource
                    else -> {
                        val initLogger = ScopeHelpers.logger(scope, "KoinInit")
                        val level = LogLevel.Error
                        // Logs only when the logger's minimum level is at or below Error.
                        if (initLogger.config.minLevel() <= level) {
                            initLogger.log(
                                level,
                                initLogger.tag(),
                                "Trying to create a WatchConnectionDataSource for an unknown platform. A no-op implementation will be used.",
                                null
                            )
                        }
                        WatchConnectionModule.NoOpWatchConnectionDataSource()
                    }
                }
            }
            else -> {
                // Keeps the first matching context element found while folding
                var found = first as ScopedContextElement?
                val element = second as CoroutineContext.Element
                // With a null accumulator, the element is kept only if it is a
                // ScopedContextElement. For example, folding over elements A, S1 and S2, where
                // only S1 and S2 are ScopedContextElement, yields S1.
                if (found == null) {
                    found = if (element is ScopedContextElement) element else null
                }
                found
            }
        }
    }
}
