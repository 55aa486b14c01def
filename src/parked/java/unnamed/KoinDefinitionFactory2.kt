/*
 * Builds one dependency per instance, and the kind passed to the constructor picks which object
 * invoke creates. For most kinds the first argument must be a DependencyScope; collaborators are
 * resolved from it by class and optional qualifier and passed to a constructor. Kinds 7, 8 and 11
 * read only the second argument, and kind 2 reads neither. Any kind outside 0 to 17 falls through
 * to the AppInfoProvider branch, and an argument of the wrong type makes its cast throw
 * ClassCastException.
 */
package unnamed

import android.content.Context
import com.ralvevan.facerrel.renderer.RendererCoordinator

class KoinDefinitionFactory2(val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * receiver carries the scope and params carries the definition parameters; kind decides which
     * of them is read, and the other is ignored.
     */
    public override fun invoke(receiver: Any?, params: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 resolves the dispatcher registered under the "Main" alias qualifier,
                // wraps it in a coroutine scope and hands that scope to a new Dispatcher.
                val scope = receiver as DependencyScope
                val qualifier = CommonUtils.createIdentifierAlias("Main")
                val coroutineScope = ScopeFactory.create(
                    scope.resolve(AppDispatcher::class, qualifier, null) as AppDispatcher
                )
                return Dispatcher(coroutineScope)
            }

            1 -> {
                // Kind 1 resolves 28 collaborators, none of them qualified, and builds the view
                // model from them.
                val scope = receiver as DependencyScope
                val aiCreationRepository =
                    scope.resolve(AiCreationRepository::class, null, null) as AiCreationRepository
                val useCaseOwner = scope.resolve(UseCaseOwner::class, null, null) as UseCaseOwner
                val viewParams = scope.resolve(ViewParams::class, null, null) as ViewParams
                val connectedDeviceListing = scope.resolve(
                    FlowConnectedDeviceListingUseCase::class,
                    null,
                    null
                ) as FlowConnectedDeviceListingUseCase
                val storefrontRepository =
                    scope.resolve(StorefrontRepository::class, null, null) as StorefrontRepository
                val analyticsSink = scope.resolve(AnalyticsSink::class, null, null) as AnalyticsSink
                val visitTracker = scope.resolve(VisitTracker::class, null, null) as VisitTracker
                val watchfaceLocalDataSource =
                    scope.resolve(WatchfaceLocalDataSource::class, null, null) as WatchfaceLocalDataSource
                val userState = scope.resolve(FlowUserStateUseCase::class, null, null) as FlowUserStateUseCase
                val stringResourceResolver =
                    scope.resolve(StringResourceResolver::class, null, null) as StringResourceResolver
                val performanceTraceDispatcher =
                    scope.resolve(PerformanceTraceDispatcher::class, null, null) as PerformanceTraceDispatcher
                val modifyUserAppState =
                    scope.resolve(ModifyUserAppStateUseCase::class, null, null) as ModifyUserAppStateUseCase
                val appInfoSnapshotProvider =
                    scope.resolve(AppInfoSnapshotProvider::class, null, null) as AppInfoSnapshotProvider
                val userOwnsWatchface = scope.resolve(
                    GetUserOwnsWatchfaceByIdUseCase::class,
                    null,
                    null
                ) as GetUserOwnsWatchfaceByIdUseCase
                val popupActionHandler = scope.resolve(PopupActionHandler::class, null, null) as PopupActionHandler
                val featureFlagChecker = scope.resolve(FeatureFlagChecker::class, null, null) as FeatureFlagChecker
                val remoteKeyChecker = scope.resolve(RemoteKeyChecker::class, null, null) as RemoteKeyChecker
                val premiumIconLocation = scope.resolve(
                    GetPremiumIconLocationUseCase::class,
                    null,
                    null
                ) as GetPremiumIconLocationUseCase
                val userAppStateRepositoryHolder = scope.resolve(
                    UserAppStateRepositoryHolder::class,
                    null,
                    null
                ) as UserAppStateRepositoryHolder
                val notificationFeedLoader =
                    scope.resolve(NotificationFeedLoader::class, null, null) as NotificationFeedLoader
                val notificationFeedViewModelFactory = scope.resolve(
                    NotificationFeedViewModelFactory::class,
                    null,
                    null
                ) as NotificationFeedViewModelFactory
                val remoteValue = scope.resolve(GetRemoteValueUseCase::class, null, null) as GetRemoteValueUseCase
                val loginViewModel = scope.resolve(LoginViewModel::class, null, null) as LoginViewModel
                val dataConnectionMonitor =
                    scope.resolve(DataConnectionMonitor::class, null, null) as DataConnectionMonitor
                // WatchConnectionHolder2, WristSelfieUseCase2 and UserAppStateRepositoryHolder are
                // the same types that kinds 17, 15 and 12 build, so those definitions can supply
                // them here.
                val watchConnectionHolder =
                    scope.resolve(WatchConnectionHolder2::class, null, null) as WatchConnectionHolder2
                val wristSelfie = scope.resolve(WristSelfieUseCase2::class, null, null) as WristSelfieUseCase2
                val screenState = scope.resolve(ScreenStateUseCase::class, null, null) as ScreenStateUseCase
                val pendingReveal = scope.resolve(
                    FlowPendingAiCreationRevealUseCase::class,
                    null,
                    null
                ) as FlowPendingAiCreationRevealUseCase
                // The arguments are positional and follow the constructor's parameter order, not
                // the order in which they were resolved. For example, featureFlagChecker comes
                // before popupActionHandler here, although it was resolved after it.
                return AiCreationViewModel2(
                    aiCreationRepository,
                    connectedDeviceListing,
                    useCaseOwner,
                    viewParams,
                    storefrontRepository,
                    userState,
                    analyticsSink,
                    visitTracker,
                    watchfaceLocalDataSource,
                    stringResourceResolver,
                    performanceTraceDispatcher,
                    modifyUserAppState,
                    appInfoSnapshotProvider,
                    userOwnsWatchface,
                    featureFlagChecker,
                    popupActionHandler,
                    remoteKeyChecker,
                    premiumIconLocation,
                    userAppStateRepositoryHolder,
                    notificationFeedLoader,
                    notificationFeedViewModelFactory,
                    remoteValue,
                    loginViewModel,
                    dataConnectionMonitor,
                    watchConnectionHolder,
                    wristSelfie,
                    screenState,
                    pendingReveal
                )
            }

            // Kind 2 has no collaborators, so neither argument is read, and each call builds a new
            // ProcessKiller.
            2 -> return ProcessKiller()
            3 -> {
                // Kind 3 resolves the flag checker and the coroutine scope qualified by
                // createIdentifier("MainScope"). Kind 0 uses createIdentifierAlias("Main")
                // instead. The ActionInvoker is built here around the scope itself.
                val scope = receiver as DependencyScope
                val featureFlagChecker = scope.resolve(FeatureFlagChecker::class, null, null) as FeatureFlagChecker
                val actionInvoker = ActionInvoker(scope, 8)
                val qualifier = CommonUtils.createIdentifier("MainScope")
                val mainScope = scope.resolve(AppCoroutineScope::class, qualifier, null) as AppCoroutineScope
                return RendererCoordinator(featureFlagChecker, actionInvoker, mainScope)
            }

            4 -> {
                val scope = receiver as DependencyScope
                // Kind 4 uses the application context and falls back to the resolved context only
                // when applicationContext is null. When an application context exists, the
                // ResourceProvider keeps it rather than a shorter-lived context such as an
                // Activity.
                val context: Context = ContextResolver.androidContext(scope)
                val applicationContext: Context? = context.applicationContext
                val resolvedContext: Context = applicationContext ?: context
                return ResourceRepository(ResourceProvider(resolvedContext))
            }

            5 -> {
                val scope = receiver as DependencyScope
                // Both dependencies are resolved, but the strategy is created without them.
                val httpClient = scope.resolve(NetworkClient::class, null, null) as NetworkClient
                val environment =
                    (scope.resolve(StatefulSource::class, null, null) as StatefulSource).currentEnvironment()
                return DefaultStrategy()
            }

            6 -> {
                val scope = receiver as DependencyScope
                // Kind 6 combines the String registered under the "fileRootDirectory" qualifier
                // with the default file system, then builds the storage with a logger tagged
                // "FileSystemDataSource".
                val qualifier = CommonUtils.createIdentifier("fileRootDirectory")
                val rootDirectory = scope.resolve(String::class, qualifier, null) as String
                val fileSystem = FacerFileSystem(rootDirectory, FileSystemsHolder.defaultFileSystem)
                val logger = ContextChecks.createLogger(scope, "FileSystemDataSource")
                return WatchfaceStorage(fileSystem, logger)
            }

            // Kind 7 ignores the scope; params must be a Brand, and its brandName is passed with
            // the "_popular" suffix to Suffixes.concat.
            7 -> return Suffixes.concat((params as Brand).brandName, "_popular")
            // Kind 8 reads the ClickAction's current state, which must be a non-null Float or the
            // cast throws.
            8 -> return (params as ClickAction).state.read() as Float
            // Kind 9 wraps the resolved CrashlyticsDataSource in a new reporter.
            9 -> return CrashlyticsErrorReporter2(
                (receiver as DependencyScope).resolve(
                    CrashlyticsDataSource::class,
                    null,
                    null
                ) as CrashlyticsDataSource
            )

            10 -> {
                val scope = receiver as DependencyScope
                val remoteDataSource =
                    scope.resolve(WatchfaceRemoteDataSource::class, null, null) as WatchfaceRemoteDataSource
                // Kind 10 pairs the remote data source with the app dispatcher that ContextChecks
                // takes from the same scope.
                return WatchfaceRepository(remoteDataSource, ContextChecks.appDispatcher(scope))
            }

            // Kind 11 returns the value held by the DefinitionHolder in params unchanged, whatever
            // its type.
            11 -> return (params as DefinitionHolder).value
            // Kinds 12, 13, 16 and 17 each resolve one unqualified dependency and pass it to a
            // single constructor. Kinds 16 and 17 both resolve WatchConnectionRepository.
            12 -> return UserAppStateRepositoryHolder(
                (receiver as DependencyScope).resolve(
                    DictationSession::class,
                    null,
                    null
                ) as DictationSession
            )

            13 -> return RequestExecutor(
                (receiver as DependencyScope).resolve(
                    RequestHandler::class,
                    null,
                    null
                ) as RequestHandler
            )

            14 -> {
                val scope = receiver as DependencyScope
                val watchfaceStore = scope.resolve(WatchfaceStore::class, null, null) as WatchfaceStore
                // Kind 14 builds the purchase tracker with a logger tagged
                // "TrackUserPurchasesUseCase".
                return PurchaseTracker(
                    watchfaceStore,
                    ContextChecks.createLogger(scope, "TrackUserPurchasesUseCase")
                )
            }

            15 -> {
                val scope = receiver as DependencyScope
                val repository = scope.resolve(WristSelfieRepository::class, null, null) as WristSelfieRepository
                val analyticsSink = scope.resolve(AnalyticsSink::class, null, null) as AnalyticsSink
                return WristSelfieUseCase2(repository, analyticsSink)
            }

            16 -> return WatchConnectionManager(
                (receiver as DependencyScope).resolve(
                    WatchConnectionRepository::class,
                    null,
                    null
                ) as WatchConnectionRepository
            )

            17 -> return WatchConnectionHolder2(
                (receiver as DependencyScope).resolve(
                    WatchConnectionRepository::class,
                    null,
                    null
                ) as WatchConnectionRepository
            )

            else -> {
                // Reached by any kind not matched above, negative numbers included, so a mistyped
                // kind yields an AppInfoProvider instead of an error.
                val scope = receiver as DependencyScope
                val appInfoRepository = scope.resolve(AppInfoRepository::class, null, null) as AppInfoRepository
                val featureFlagChecker = scope.resolve(FeatureFlagChecker::class, null, null) as FeatureFlagChecker
                return AppInfoProvider(appInfoRepository, featureFlagChecker)
            }
        }
    }
}
