/*
 * Builds objects on request from a two-argument function whose fixed index picks one of eighteen
 * branches, 0 through 16 plus a fallback. Most branches treat the first argument as an mz2, fetch
 * each dependency by class through its b method, cast the result to the expected type and pass it
 * to a constructor. Branch 6 and the fallback instead build screen content from an o30 and an Int,
 * and branch 9 forwards a nullable Int to an IndexLookup. An argument of the wrong type makes a
 * cast throw ClassCastException.
 */
package unnamed

/**
 * The index is set once per instance, so one instance always takes the same branch; any value
 * outside 0 to 16, negative ones included, falls through to the else branch rather than failing.
 */
class DefinitionLambda2(private val index: Int) : Function2<Any?, Any?, Any?> {

    /** The first argument is ignored; [index] picks the branch. */
    constructor(ignored: Int, index: Int) : this(index)

    /**
     * The branch result is typed as Any?, so callers must cast it back; each branch shadows p1 and
     * p2 with cast copies, and those casts run before b is first called, so a wrong argument type
     * fails before any dependency is fetched.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE", "UNUSED_ANONYMOUS_PARAMETER")
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (index) {
            // Branch 0 wraps the fetched LocalDataSource in a LocalDataRepository; every fetch in
            // this function passes the class followed by two nulls.
            0 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                LocalDataRepository(
                    p1.b(LocalDataSource::class, null, null) as LocalDataSource,
                )
            }

            1 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                // Dependencies are fetched one after another in this order, so if b throws for any
                // of them, the later ones are not fetched and no view model is built.
                val appFeatureFilter = p1.b(AppFeatureFilter::class, null, null) as AppFeatureFilter
                val modifyUserAppStateUseCase =
                    p1.b(ModifyUserAppStateUseCase::class, null, null) as ModifyUserAppStateUseCase
                val authViewModel = p1.b(AuthViewModel::class, null, null) as AuthViewModel
                val onboardingStateStore = p1.b(OnboardingStateStore::class, null, null) as OnboardingStateStore
                val watchDeviceTracker = p1.b(WatchDeviceTracker::class, null, null) as WatchDeviceTracker
                val androidStringResolver = p1.b(AndroidStringResolver::class, null, null) as AndroidStringResolver
                val onboardingStepTracker = p1.b(OnboardingStepTracker::class, null, null) as OnboardingStepTracker
                val analyticsSink = p1.b(AnalyticsSink::class, null, null) as AnalyticsSink
                val remoteKeyChecker = p1.b(RemoteKeyChecker::class, null, null) as RemoteKeyChecker
                val getRemoteValueUseCase = p1.b(GetRemoteValueUseCase::class, null, null) as GetRemoteValueUseCase
                val authActionHandler = p1.b(AuthActionHandler::class, null, null) as AuthActionHandler
                val flowUserStateUseCase = p1.b(FlowUserStateUseCase::class, null, null) as FlowUserStateUseCase
                val flowConnectedDeviceListingUseCase =
                    p1.b(FlowConnectedDeviceListingUseCase::class, null, null) as FlowConnectedDeviceListingUseCase
                val connectedDeviceHolder = p1.b(ConnectedDeviceHolder::class, null, null) as ConnectedDeviceHolder
                val deviceCompatibilityChecker =
                    p1.b(DeviceCompatibilityChecker::class, null, null) as DeviceCompatibilityChecker
                val permissionStateProvider =
                    p1.b(PermissionStateProvider::class, null, null) as PermissionStateProvider
                val notificationPermissionHelper =
                    p1.b(NotificationPermissionHelper::class, null, null) as NotificationPermissionHelper
                val onboardingNavigator = p1.b(OnboardingNavigator::class, null, null) as OnboardingNavigator
                val watchSetupUseCase = p1.b(WatchSetupUseCase::class, null, null) as WatchSetupUseCase
                // Resolved but not passed on to the view model.
                p1.b(AiFeatureConfig::class, null, null) as AiFeatureConfig
                // The logger is created from p1 with the tag OnboardingVM, through the same helper
                // that branches 3 and 5 use with their own tags.
                val logger = ContextChecks.logger(p1, "OnboardingVM")
                // Arguments are positional, and androidStringResolver is passed before
                // watchDeviceTracker although it was fetched after it; keep this list aligned with
                // the constructor's parameter order, not with the fetch order above.
                OnboardingViewModel(
                    appFeatureFilter,
                    modifyUserAppStateUseCase,
                    authViewModel,
                    onboardingStateStore,
                    androidStringResolver,
                    watchDeviceTracker,
                    onboardingStepTracker,
                    analyticsSink,
                    remoteKeyChecker,
                    getRemoteValueUseCase,
                    authActionHandler,
                    flowUserStateUseCase,
                    flowConnectedDeviceListingUseCase,
                    connectedDeviceHolder,
                    deviceCompatibilityChecker,
                    permissionStateProvider,
                    notificationPermissionHelper,
                    onboardingNavigator,
                    watchSetupUseCase,
                    logger,
                )
            }

            2 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                // Branch 2 gathers the context, application scope and dispatcher from p1 before
                // fetching UserAuthHolder, and all four go to the data source.
                val context = bu.y(p1)
                val appScope = ContextChecks.appScope(p1)
                val dispatcher = ContextChecks.dispatcher(p1)
                val userAuthHolder = p1.b(UserAuthHolder::class, null, null) as UserAuthHolder
                // The device type here is always DeviceType.PHONE, and ScopeLambda receives p1
                // itself together with the index 8 rather than a fetched value.
                WearMessagingDataSourceImpl(
                    dispatcher,
                    appScope,
                    context,
                    DeviceType.PHONE,
                    ScopeLambda(p1, 8),
                    userAuthHolder,
                )
            }

            3 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                // Branch 3 builds a client: the logger tagged KTOR and the fetched JsonCodec are
                // captured by ConfigLambda with index 2, while the E21 engine goes straight to
                // x21.
                val ktor = ContextChecks.logger(p1, "KTOR")
                val json = p1.b(JsonCodec::class, null, null) as JsonCodec
                val engine = p1.b(E21::class, null, null) as E21
                val block = ConfigLambda(p1, json, ktor, 2)
                // The block configures a fresh config before the client is built from it.
                val config = C21<Nothing>()
                block.invoke(config)
                x21(engine, config)
            }

            4 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                StringListPreference(ContextChecks.dispatcher(p1), p1.b(SystemTimeDataSource::class, null, null) as SystemTimeDataSource)
            }

            5 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                // PingApi is given the value current() returns at this moment, not the
                // StatefulSource itself.
                PingApi(
                    p1.b(x21::class, null, null) as x21,
                    (p1.b(StatefulSource::class, null, null) as StatefulSource).current(),
                    ContextChecks.logger(p1, "PingAPI"),
                    p1.b(UserStateDbDataSource::class, null, null) as UserStateDbDataSource,
                    p1.b(EventEmitter::class, null, null) as EventEmitter,
                )
            }

            6 -> {
                // Branch 6 takes an o30 and an Int and matches the else branch, except that it
                // builds PrimaryScreen content.
                val p1: o30 = p1 as o30
                p2 as Int
                PrimaryScreen.Content(p1, lX.u(1))
            }

            7 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                RecentDestinationsRepository(p1.b(RecentDestinationsStore::class, null, null) as RecentDestinationsStore)
            }

            8 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                SuggestedWatchfacesRepository(p1.b(SuggestedWatchfacesCacheDataSource::class, null, null) as SuggestedWatchfacesCacheDataSource)
            }

            9 -> {
                // Casting to Int? lets a null second argument through to lookup unchanged, while a
                // non-Int value still throws; the lookup result is returned as is.
                val p1: IndexLookup = p1 as IndexLookup
                p2 as Int?
                p1.lookup(p2)
            }

            10 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                // The three dependencies are fetched in argument order; ModifyUserAppStateUseCase
                // and SystemTimeDataSource are also fetched by branches 1 and 4.
                PopupStateUseCase(
                    p1.b(PopupActionHandler::class, null, null) as PopupActionHandler,
                    p1.b(ModifyUserAppStateUseCase::class, null, null) as ModifyUserAppStateUseCase,
                    p1.b(SystemTimeDataSource::class, null, null) as SystemTimeDataSource,
                )
            }

            11 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                RemoteDataRepository(p1.b(RemoteDataSource::class, null, null) as RemoteDataSource)
            }

            12 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                UserWatchBoxHolder(p1.b(UserWatchBoxDataSource::class, null, null) as UserWatchBoxDataSource)
            }

            13 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                TokenWalletUseCase(p1.b(TokenWalletRepository::class, null, null) as TokenWalletRepository)
            }

            14 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                WatchfaceStore(p1.b(WatchfaceRepository::class, null, null) as WatchfaceRepository)
            }

            15 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                CtaProvider(
                    p1.b(
                        ConnectedDeviceHolder::class,
                        null,
                        null,
                    ) as ConnectedDeviceHolder,
                    p1.b(FeatureFlagChecker::class, null, null) as FeatureFlagChecker,
                )
            }

            16 -> {
                val p1: mz2 = p1 as mz2
                val p2: Z32 = p2 as Z32
                // UserAuthHolder is fetched before FormatTimestampDurationUseCase even though it
                // is the second constructor argument; this changes only when b runs for it, not
                // what is passed.
                val userAuthHolder = p1.b(UserAuthHolder::class, null, null) as UserAuthHolder
                CloudSyncUseCase(
                    p1.b(
                        FormatTimestampDurationUseCase::class,
                        null,
                        null,
                    ) as FormatTimestampDurationUseCase,
                    userAuthHolder,
                    p1.b(CloudSyncService::class, null, null) as CloudSyncService,
                )
            }

            else -> {
                // Reached for index 17 and every other value outside 0 to 16, for example -1 or
                // 40, so an unexpected index yields SecondaryScreen content instead of an error.
                val p1: o30 = p1 as o30
                p2 as Int
                SecondaryScreen.Content(p1, lX.u(1))
            }
        }
}
