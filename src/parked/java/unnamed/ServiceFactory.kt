/*
 * Acts as one two-argument function whose behaviour is fixed by factoryId: ids 0 to 14 each build
 * a different object, and every other id builds a VisitTracker. Except for id 6, the first
 * argument is cast to ViewModelScope, and each dependency is fetched with scope.get, keyed by its
 * Kotlin class from Reflection3.instance with two null arguments. The results are cast and passed
 * to a constructor. The second argument is read only by id 6, which treats the first argument as a
 * ParseObject instead. An argument of the wrong type fails with ClassCastException at the first
 * `as` cast.
 */
package unnamed

import android.content.Context
import com.parse.ParseObject

/**
 * factoryId is the only state and is public, so one class can stand in for sixteen different
 * factory functions.
 */
class ServiceFactory(@JvmField val factoryId: Int) : (Any?, Any?) -> Any? {

    /**
     * Each call runs a fresh set of lookups and constructor calls, with no caching in this method.
     * Whether the fetched dependencies are shared instances depends on what scope.get returns.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (factoryId) {
            // Id 0 needs a single DataSource lookup.
            0 -> {
                val scope = o as ViewModelScope
                val sessionManager = scope.get(Reflection3.instance.kotlinClass(DataSource::class.java), null, null) as DataSource
                WatchfaceApi2(sessionManager)
            }
            // Id 1 fetches userRepository first, but the constructor takes environmentHolder first
            // and userRepository second.
            1 -> {
                val scope = o as ViewModelScope
                val reflection = Reflection3.instance
                val userRepository = scope.get(reflection.kotlinClass(UserRepository2::class.java), null, null) as UserRepository2
                val environmentHolder = scope.get(reflection.kotlinClass(EnvironmentHolder::class.java), null, null) as EnvironmentHolder
                val authRepository = scope.get(reflection.kotlinClass(AuthRepository::class.java), null, null) as AuthRepository
                val accountRepository = scope.get(reflection.kotlinClass(AccountRepository::class.java), null, null) as AccountRepository
                val analytics = scope.get(reflection.kotlinClass(AppAnalytics::class.java), null, null) as AppAnalytics
                EnvironmentSelectionViewModel(environmentHolder, userRepository, authRepository, accountRepository, analytics)
            }
            // Id 2 makes twenty-four class lookups and then adds a logger, so RootViewModel
            // receives twenty-five arguments. The constructor order differs from the lookup order,
            // so any change must be checked against the call below by name.
            2 -> {
                val scope = o as ViewModelScope
                val reflection = Reflection3.instance
                val setAiCreationForegroundUseCase = scope.get(reflection.kotlinClass(SetAiCreationForegroundUseCase::class.java), null, null) as SetAiCreationForegroundUseCase
                val aiCreationHolder = scope.get(reflection.kotlinClass(AiCreationHolder::class.java), null, null) as AiCreationHolder
                val flowAiCreationOutcomeMessageUseCase = scope.get(reflection.kotlinClass(FlowAiCreationOutcomeMessageUseCase::class.java), null, null) as FlowAiCreationOutcomeMessageUseCase
                val flowPendingRevealUseCase = scope.get(reflection.kotlinClass(FlowPendingRevealUseCase::class.java), null, null) as FlowPendingRevealUseCase
                val acknowledgeAiCreationOutcomeUseCase = scope.get(reflection.kotlinClass(AcknowledgeAiCreationOutcomeUseCase::class.java), null, null) as AcknowledgeAiCreationOutcomeUseCase
                val followStatusUseCase = scope.get(reflection.kotlinClass(FollowStatusUseCase::class.java), null, null) as FollowStatusUseCase
                val accountRepository = scope.get(reflection.kotlinClass(AccountRepository::class.java), null, null) as AccountRepository
                val clearLocalDataUseCase = scope.get(reflection.kotlinClass(ClearLocalDataUseCase::class.java), null, null) as ClearLocalDataUseCase
                val migrateLegacyPreferencesUseCase = scope.get(reflection.kotlinClass(MigrateLegacyPreferencesUseCase::class.java), null, null) as MigrateLegacyPreferencesUseCase
                val userAppStateRepositoryHolder = scope.get(reflection.kotlinClass(UserAppStateRepositoryHolder::class.java), null, null) as UserAppStateRepositoryHolder
                val registerWatchfaceSyncEventUseCase = scope.get(reflection.kotlinClass(RegisterWatchfaceSyncEventUseCase::class.java), null, null) as RegisterWatchfaceSyncEventUseCase
                val manageSessionInvalidationUseCase = scope.get(reflection.kotlinClass(ManageSessionInvalidationUseCase::class.java), null, null) as ManageSessionInvalidationUseCase
                val userAccessChecker = scope.get(reflection.kotlinClass(UserAccessChecker::class.java), null, null) as UserAccessChecker
                val flowUserStateUseCase = scope.get(reflection.kotlinClass(FlowUserStateUseCase::class.java), null, null) as FlowUserStateUseCase
                val trackingHandler = scope.get(reflection.kotlinClass(TrackingHandler::class.java), null, null) as TrackingHandler
                val getPremiumIconLocationUseCase = scope.get(reflection.kotlinClass(GetPremiumIconLocationUseCase::class.java), null, null) as GetPremiumIconLocationUseCase
                val persist = scope.get(reflection.kotlinClass(PersistentStore::class.java), null, null) as PersistentStore
                val userAppStateHolder = scope.get(reflection.kotlinClass(UserAppStateHolder::class.java), null, null) as UserAppStateHolder
                val getRemoteValueUseCase = scope.get(reflection.kotlinClass(GetRemoteValueUseCase::class.java), null, null) as GetRemoteValueUseCase
                val faceUsageReporter = scope.get(reflection.kotlinClass(FaceUsageReporter::class.java), null, null) as FaceUsageReporter
                val analyticsSink = scope.get(reflection.kotlinClass(AnalyticsSink::class.java), null, null) as AnalyticsSink
                val deviceInfoSyncer = scope.get(reflection.kotlinClass(DeviceInfoSyncer::class.java), null, null) as DeviceInfoSyncer
                val syncFeatureFlagWithUserPropertiesUseCase = scope.get(reflection.kotlinClass(SyncFeatureFlagWithUserPropertiesUseCase::class.java), null, null) as SyncFeatureFlagWithUserPropertiesUseCase
                val flowWristSelfieUploadEventsUseCase = scope.get(reflection.kotlinClass(FlowWristSelfieUploadEventsUseCase::class.java), null, null) as FlowWristSelfieUploadEventsUseCase
                // The tag passed here is AppDelegateViewModel, not the name of the class built
                // below.
                val logger = Assertions.logger(scope, "AppDelegateViewModel")
                // flowPendingRevealUseCase is fetched fourth but passed next to last, just before
                // the logger.
                RootViewModel(setAiCreationForegroundUseCase, aiCreationHolder, flowAiCreationOutcomeMessageUseCase, acknowledgeAiCreationOutcomeUseCase, followStatusUseCase, accountRepository, clearLocalDataUseCase, migrateLegacyPreferencesUseCase, userAppStateRepositoryHolder, registerWatchfaceSyncEventUseCase, manageSessionInvalidationUseCase, userAccessChecker, flowUserStateUseCase, trackingHandler, getPremiumIconLocationUseCase, persist, userAppStateHolder, getRemoteValueUseCase, faceUsageReporter, analyticsSink, deviceInfoSyncer, syncFeatureFlagWithUserPropertiesUseCase, flowWristSelfieUploadEventsUseCase, flowPendingRevealUseCase, logger)
            }
            3 -> {
                val scope = o as ViewModelScope
                // Id 3 takes the Android context through ContextResolver rather than through a
                // scope.get lookup.
                val context: Context = ContextResolver.androidContext(scope)
                val keyValueStore = scope.get(Reflection3.instance.kotlinClass(KeyValueStore::class.java), null, null) as KeyValueStore
                AppPreferences(context, keyValueStore)
            }
            4 -> {
                val scope = o as ViewModelScope
                val reflection = Reflection3.instance
                val httpClient = scope.get(reflection.kotlinClass(WatchfaceHttpClient::class.java), null, null) as WatchfaceHttpClient
                // environment() is called once here, and its result, not the provider, is handed
                // to WatchfaceApiImpl.
                val environment = (scope.get(reflection.kotlinClass(WatchfaceEnvironmentProvider::class.java), null, null) as WatchfaceEnvironmentProvider).environment()
                val sessionStore = scope.get(reflection.kotlinClass(SessionStore::class.java), null, null) as SessionStore
                val logger = Assertions.logger(scope, "WatchfaceAPI")
                // The constructor order (environment, httpClient, logger, sessionStore) differs
                // from the lookup order above.
                WatchfaceApiImpl(environment, httpClient, logger, sessionStore)
            }
            5 -> {
                val scope = o as ViewModelScope
                // Id 5 takes its dispatcher from the scope through Assertions rather than through
                // a class lookup.
                val dispatcher = Assertions.dispatcher(scope)
                val systemTimeDataSource = scope.get(Reflection3.instance.kotlinClass(SystemTimeDataSource::class.java), null, null) as SystemTimeDataSource
                SystemTimeRepository(dispatcher, systemTimeDataSource)
            }
            // Id 6 is the only branch that uses both arguments. It calls getList on the
            // ParseObject with the String key and returns the result as is, null included.
            6 -> (o as ParseObject).getList<Any?>(o1 as String)
            7 -> {
                val scope = o as ViewModelScope
                val reflection = Reflection3.instance
                val commentApi = scope.get(reflection.kotlinClass(CommentApi::class.java), null, null) as CommentApi
                val commentCache = scope.get(reflection.kotlinClass(CommentCache::class.java), null, null) as CommentCache
                val commentMapper = scope.get(reflection.kotlinClass(CommentMapper::class.java), null, null) as CommentMapper
                val commentReplyMapper = scope.get(reflection.kotlinClass(CommentReplyMapper::class.java), null, null) as CommentReplyMapper
                val commentUserSource = scope.get(reflection.kotlinClass(CommentUserSource::class.java), null, null) as CommentUserSource
                // The dispatcher and the logger tagged WatchfaceCommentRepository are passed after
                // the five looked-up collaborators, in that order.
                val dispatcher = Assertions.dispatcher(scope)
                val logger = Assertions.logger(scope, "WatchfaceCommentRepository")
                WatchfaceCommentRepository(commentApi, commentCache, commentMapper, commentReplyMapper, commentUserSource, dispatcher, logger)
            }
            8 -> {
                val scope = o as ViewModelScope
                val reflection = Reflection3.instance
                val keyValueStore = scope.get(reflection.kotlinClass(KeyValueStore::class.java), null, null) as KeyValueStore
                val systemTimeDataSource = scope.get(reflection.kotlinClass(SystemTimeDataSource::class.java), null, null) as SystemTimeDataSource
                // Id 8 combines the key-value store with the system time source.
                ExpiringNavigationStateStore(keyValueStore, systemTimeDataSource)
            }
            9 -> {
                val scope = o as ViewModelScope
                val deviceRepository = scope.get(Reflection3.instance.kotlinClass(DeviceRepository::class.java), null, null) as DeviceRepository
                // Id 9 builds a DeviceStatusUseCase around a single DeviceRepository lookup.
                DeviceStatusUseCase(deviceRepository)
            }
            10 -> {
                val scope = o as ViewModelScope
                val reflection = Reflection3.instance
                val followRepository = scope.get(reflection.kotlinClass(FollowRepository::class.java), null, null) as FollowRepository
                val authRepository = scope.get(reflection.kotlinClass(AuthRepository::class.java), null, null) as AuthRepository
                val analyticsSink = scope.get(reflection.kotlinClass(AnalyticsSink::class.java), null, null) as AnalyticsSink
                // Id 10 passes its three lookups in the same order they are fetched.
                ToggleFollowUseCase(followRepository, authRepository, analyticsSink)
            }
            11 -> {
                val scope = o as ViewModelScope
                val reflection = Reflection3.instance
                val clock = scope.get(reflection.kotlinClass(AppClock::class.java), null, null) as AppClock
                val formatTimestampDurationUseCase = scope.get(reflection.kotlinClass(FormatTimestampDurationUseCase::class.java), null, null) as FormatTimestampDurationUseCase
                val localeProvider = scope.get(reflection.kotlinClass(LocaleProvider::class.java), null, null) as LocaleProvider
                // The clock is fetched first but passed last.
                RelativeTimeFormatter(formatTimestampDurationUseCase, localeProvider, clock)
            }
            12 -> {
                val scope = o as ViewModelScope
                val settingsRepository = scope.get(Reflection3.instance.kotlinClass(SettingsRepository::class.java), null, null) as SettingsRepository
                SettingsUseCase(settingsRepository)
            }
            13 -> {
                val scope = o as ViewModelScope
                val tokenWalletRepository = scope.get(Reflection3.instance.kotlinClass(TokenWalletRepository::class.java), null, null) as TokenWalletRepository
                FetchPackUseCase(tokenWalletRepository)
            }
            14 -> {
                val scope = o as ViewModelScope
                val reflection = Reflection3.instance
                val issueReporter = scope.get(reflection.kotlinClass(IssueReporter::class.java), null, null) as IssueReporter
                val watchfaceRepository = scope.get(reflection.kotlinClass(WatchfaceRepository2::class.java), null, null) as WatchfaceRepository2
                // The argument order is swapped relative to the lookups: watchfaceRepository comes
                // first, then issueReporter.
                FetchUserFavoritesUseCase(watchfaceRepository, issueReporter)
            }
            else -> {
                val scope = o as ViewModelScope
                val reflection = Reflection3.instance
                val analyticsSink = scope.get(reflection.kotlinClass(AnalyticsSink::class.java), null, null) as AnalyticsSink
                val getSystemTimeUseCase = scope.get(reflection.kotlinClass(GetSystemTimeUseCase::class.java), null, null) as GetSystemTimeUseCase
                VisitTracker(analyticsSink, getSystemTimeUseCase)
            }
        }
    }
}
