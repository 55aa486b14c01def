/*
 * Works as one function object whose behaviour is fixed by variant at construction, and each
 * invoke runs the branch for that value. Most branches take first as an mz2 scope, require second
 * to be a Z32, call scope.b with the class of each dependency and build one object from the
 * results. Branch 6 emits composable content and returns Unit, branch 9 returns the value of a
 * LoadState.Loaded, and any other variant turns a code and message into an error object. A wrong
 * argument type in any branch throws from its cast.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApi
import io.facer.kmm.utils.UnexpectedApiErrorException

class DiModuleFactory : (Any?, Any?) -> Any? {
    /**
     * Set once by a constructor and read on each invoke; values 0 to 16 each have a branch.
     */
    val variant: Int

    // This constructor always selects the composable content branch
    constructor(i: Int) {
        variant = 6
    }

    /**
     * The byte only tells this overload apart; variant takes i as given, so a value outside 0 to
     * 16 leads to the error branch.
     */
    constructor(i: Int, marker: Byte) {
        variant = i
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        // Casts that discard their result, such as second as Z32, still check the type and throw
        // if it does not match.
        return when (variant) {
            // first must be a StateScope but is not used; the result is the Loaded value.
            9 -> {
                first as StateScope
                (second as LoadState.Loaded).value
            }
            8 -> {
                val scope = first as mz2
                second as Z32
                // Each dependency is fetched by its class and cast to it, and a null or mismatched
                // result throws.
                val faceUsageApi = scope.b(FaceUsageApi::class, null, null) as FaceUsageApi
                val faceUsageStore = scope.b(FaceUsageStore::class, null, null) as FaceUsageStore
                val sessionProvider = scope.b(SessionProvider::class, null, null) as SessionProvider
                val scoped = ScopeHelpers.getScoped(scope)
                val faceUsageCache = scope.b(FaceUsageCache::class, null, null) as FaceUsageCache
                val tagged = ScopeHelpers.getTagged(scope, "FaceUsageInformationRepository")
                FaceUsageRepository(
                    faceUsageApi,
                    faceUsageStore,
                    sessionProvider,
                    scoped,
                    faceUsageCache,
                    tagged
                )
            }
            15 -> {
                val scope = first as mz2
                second as Z32
                WatchConnectionHolder(scope.b(WatchConnectionSource::class, null, null) as WatchConnectionSource)
            }
            3 -> {
                first as mz2
                second as Z32
                DeviceListingCache()
            }
            13 -> {
                first as mz2
                second as Z32
                ViewModelHolder<Any?>()
            }
            0 -> {
                val scope = first as mz2
                second as Z32
                SessionRepository(scope.b(SessionStore::class, null, null) as SessionStore)
            }
            5 -> {
                first as mz2
                second as Z32
                StateHolder3()
            }
            12 -> {
                val scope = first as mz2
                second as Z32
                GetInternalAdUseCase(scope.b(InternalAdRepository::class, null, null) as InternalAdRepository)
            }
            1 -> {
                val scope = first as mz2
                second as Z32
                val sharingSource = scope.b(SharingSource::class, null, null) as SharingSource
                val sharingSettings = scope.b(SharingSettings::class, null, null) as SharingSettings
                val sharingFiles = scope.b(SharingFiles::class, null, null) as SharingFiles
                val sharingTargets = scope.b(SharingTargets::class, null, null) as SharingTargets
                SharingViewModel(
                    sharingSource,
                    sharingSettings,
                    sharingFiles,
                    sharingTargets
                )
            }
            6 -> {
                val composer = first as o30
                second as Int
                // second must be an Int; the branch returns Unit instead of a built object.
                ComposableLabel.Content(composer, lX.u(1))
                Unit
            }
            2 -> {
                val scope = first as mz2
                second as Z32
                val listingSource = scope.b(DeviceListingSource::class, null, null) as DeviceListingSource
                val listingRemote = scope.b(DeviceListingRemote::class, null, null) as DeviceListingRemote
                val sessionProvider = scope.b(SessionProvider::class, null, null) as SessionProvider
                val listingStore = scope.b(DeviceListingStore::class, null, null) as DeviceListingStore
                // Arguments are passed in a different order than they were fetched: store second
                // and remote last.
                DeviceListingRepository(
                    listingSource,
                    listingStore,
                    sessionProvider,
                    listingRemote
                )
            }
            4 -> {
                val scope = first as mz2
                second as Z32
                val database = scope.b(UserListDatabase::class, null, null) as UserListDatabase
                val tagged = ScopeHelpers.getTagged(scope, "UserListDbDataSource")
                UserListDataSource(database, tagged)
            }
            7 -> {
                val scope = first as mz2
                second as Z32
                val settingsStore = scope.b(SettingsStore::class, null, null) as SettingsStore
                val sessionProvider = scope.b(SessionProvider::class, null, null) as SessionProvider
                val settingsApi = scope.b(SettingsApi::class, null, null) as SettingsApi
                val settingsPreferences = scope.b(SettingsPreferences::class, null, null) as SettingsPreferences
                // Fetched with scope.c and cast to a nullable type, so a null result reaches
                // SettingsRepository as null, while the b lookups above throw on null.
                val settingsOverrides = scope.c(SettingsOverrides::class, null, null) as SettingsOverrides?
                SettingsRepository(
                    settingsStore,
                    sessionProvider,
                    settingsApi,
                    settingsPreferences,
                    settingsOverrides
                )
            }
            10 -> {
                val scope = first as mz2
                second as Z32
                ModifyUserAppStateUseCase(scope.b(UserAppStateStore::class, null, null) as UserAppStateStore)
            }
            14 -> {
                val scope = first as mz2
                second as Z32
                val wristSelfieStore = scope.b(WristSelfieStore::class, null, null) as WristSelfieStore
                val watchfaceStore = scope.b(WatchfaceStore::class, null, null) as WatchfaceStore
                GetWatchfaceWristSelfiesUseCase(wristSelfieStore, watchfaceStore)
            }
            11 -> {
                val scope = first as mz2
                second as Z32
                EnvironmentHolder2(scope.b(EnvironmentSource::class, null, null) as EnvironmentSource)
            }
            16 -> {
                val scope = first as mz2
                second as Z32
                val aospSyncApi = scope.b(AospSyncApi::class, null, null) as AospSyncApi
                val tagged = ScopeHelpers.getTagged(scope, "FetchAospSyncEventUseCase")
                FetchAospSyncEventUseCase(aospSyncApi, tagged)
            }
            else -> {
                // The error branch reads first as an Int code and second as a String message.
                val code = first as Int
                val message = second as String
                // Code -1 gives the InvalidContentError object and ignores the message; any other
                // code, for example 404 with "x", gives UnexpectedApiErrorException(404, "x"),
                // returned but not thrown.
                if (code == -1) {
                    WristSelfieApi.InvalidContentError
                } else {
                    UnexpectedApiErrorException(code, message)
                }
            }
        }
    }
}
