package unnamed

import co.touchlab.kermit.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.core.qualifier.named
import org.koin.core.module.Module
import org.koin.dsl.module

// Every definition is a factory except GetAdUnitIdUseCase, which is a single;
// StructureCommentTreeUseCase is bound twice under different qualifiers.
// The definitions whose classes are not in the build yet wait in src/parked/java/unnamed/AppModulesKt.kt.
@JvmField
public val appModule: Module = module {
    // Each factory builds its class from the definitions it depends on (get()).
    factory<ModifyUserAppStateUseCase> { ModifyUserAppStateUseCase(get()) }
    factory<UserAppStateHolder> { UserAppStateHolder(get()) }
    factory<UserInventoryHolder> { UserInventoryHolder(get()) }
    factory<FeatureFlagChecker> { FeatureFlagChecker(get()) }
    factory {
        GarminSyncService(
            GarminManifestLoader(WatchfaceResourceRepository(), RenderPackageFetcher(), Logger.withTag("GarminFaceRepository")),
            GarminWatchRepository(ConnectIqGarminWatchLinkDataSource(androidContext())),
            get(),
            Logger.withTag("GarminSyncService"),
        )
    }
    factory<ViewModelErrors> { ViewModelErrors() }
    factory<IosPermissions> { IosPermissions() }
    single<ItemRegistry> { FeatureFlagRepository(androidContext()) }
    viewModel { NotificationFeedViewModel(NotificationFeedLoader(androidContext()), AndroidStringResolver(androidContext())) }
    viewModel { params -> LooksDetailViewModel(params.get()) }
    viewModel { EnvironmentSelectionViewModel(FacerEnvironmentDataSource(androidContext())) }
    single<KeyValueStore> { KeyValueStoreImpl(androidContext()) }
    single<UserAppStateStore> {
        UserAppStateStore(get(), PremiumIconLocationDataSource(Dispatchers.Default, SystemTimeDataSource()), Logger.withTag("UserAppState"))
    } bind UserAppStateRepository::class
    factory<GetUserAppStateUseCase> { GetUserAppStateUseCase(get()) }
    single<ConnectedDeviceDataSource> { AndroidSettingsStore(androidContext(), get()) }
    single<ObservableDeviceListingDataSource> { ObservableDeviceListingDataSource(get()) }
    factory<ConnectedDeviceRepository> { ConnectedDeviceRepository(get(), get(), get()) } bind DeviceRepositoryBase::class
    factory<ConnectedDeviceProvider> { ConnectedDeviceProvider(get()) }
    viewModel { LooksMainFeedViewModel(androidContext()) }
    viewModel { CameraSettingsViewModel(androidContext()) }
    factory { GetSystemTimeUseCase() }
    viewModel { ImageCaptureViewModel(androidApplication(), androidContext().cacheDir.path, get()) }
    viewModel { SharingViewModel(ShareHistoryRepository(androidContext()), get(), androidContext()) }
    viewModel { OnboardingViewModel(androidContext(), RemoteStoreReader(com.ralvevan.facerrel.lib.utils.config.RemoteConfig.getInstance()), get(), get(), get(), get()) }
    viewModel { AospPairingViewModel(get(), get(), Logger.withTag("AOSPPairingViewModel")) }
    viewModel { WatchConnectionViewModel(androidContext(), get(), get(), get(), get(), Logger.withTag("WatchConnection")) }
    viewModel(named("popular")) { params -> LooksFeedViewModel(params.get()) }
    viewModel(named("latest")) { params -> LooksFeedViewModel(params.get()) }
    viewModel(named("myfaces")) { params -> LooksFeedViewModel(params.get()) }
    viewModel(named("myselfies")) { params -> LooksFeedViewModel(params.get()) }
    single { AnalyticsLogger() }
    viewModel { com.ralvevan.facerrel.sync.wff.WatchfaceSyncViewModel(androidContext()) }
    // The face suggestions.
    factory { FeaturedStoreRepository(get(), get()) }
    factory { WatchfaceSuggestionUseCase(get(), get()) }
    viewModel { WatchfaceSuggestionsViewModel(get(), get(), get(), get(), get()) }
    // The top charts tab.
    single<TopChartsRepositoryApi> {
        TopChartsRepository(get(), Dispatchers.IO, TopChartsCache(Dispatchers.IO, SystemTimeDataSource()), Logger.withTag("TopCharts"))
    }
    factory { TopChartLoader(get(), get(), get()) }
    viewModel { TopChartsViewModel(get(), get(), get()) }
    // The face's detail screen: its view model and the use cases it calls.
    single<ErrorLogger> { FirebaseCrashlyticsLogger() }
    factory { ReportPossibleSystemFailureUseCase(get(), Logger.withTag("SystemFailure")) }
    factory<StringResourceResolver> { AndroidStringResolver(androidContext()) }
    factory { BillingManager.getInstance() }
    factory { SystemTimeDataSource() }
    factory { AnalyticsSink(androidContext()) }
    single { UserFavoritesStore() }
    single { WatchfaceSyncProgressStore() }
    factory { FlowUserStateUseCase() }
    // The user's profile on the server: edits, and the watch that it names.
    factory { UserProfileApi() }
    factory { UserProfileUpdater(get(), get(), get()) }
    factory { FetchCurrentUserUseCase() }
    viewModel { ProfileEditViewModel(get(), get(), get(), get(), Logger.withTag("ProfileEdit")) }
    // A user list (UserListFragment): its id comes as the parameter.
    viewModel { params -> UserListViewModel(params.get(), GetUserListByIdUseCase(), get(), get(), get(), get(), Logger.withTag("UserList")) }
    factory { SyncUserProfileUseCase(get(), get(), get(), get()) }
    factory { TrackEventUseCase() }
    factory { FlowConnectedDeviceListingUseCase(get()) }
    factory { GetUserOwnsWatchfaceByIdUseCase(get()) }
    factory { FetchWatchfaceByIdUseCase(get(), get(), Logger.withTag("FetchWatchfaceById")) }
    factory { WatchfaceFailureHandler(get(), get()) }
    factory { FlowIsWatchfaceFavoritedUseCase(get(), get(), get(), get()) }
    factory { UpdateWatchfaceFavoriteStatusUseCase(get()) }
    factory { FlowUserFollowingUseCase() }
    factory { FollowStatusInteractor() }
    factory { WatchfaceSubmitter(get(), get(), get(), get()) }
    factory { FetchPricesForProductsUseCase(get()) }
    factory { WatchfaceListMapper(get(), get()) }
    factory { WatchfaceSyncCtaResolver(get(), get(), get(), Logger.withTag("WatchfaceSyncCta")) }
    factory { WatchfaceSyncChecker() }
    factory { GetPlatformInfoUseCase() }
    factory { ExecuteWatchfaceSyncUseCase(get(), get()) }
    factory { RegisterSuccessfulWatchfaceSyncUseCase(get(), get()) }
    // The sync history (faces sent to the watch) and the Looks face pick that lists it.
    single { WatchfaceSyncEventRepository(get(), get()) }
    factory { RegisterWatchfaceSyncEventUseCase(get()) }
    factory { WatchfacePlatformFetcher(get(), get()) }
    viewModel { SyncHistoryViewModel(get(), get(), get(), get()) }
    factory { FlowWatchfaceCommentCountUseCase() }
    factory { FlowWatchfaceSyncProgressUseCase(get()) }
    factory { WatchfaceSyncProgressUseCase(get()) }
    viewModel {
        WatchfaceDetailViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), Logger.withTag("WatchfaceDetail"),
        )
    }
    viewModel { AddLooksViewModel(androidContext()) }
    // The navigation drawer (NavigationViewActivity).
    factory { FetchCurrentUserUseCase() }
    viewModel { DrawerViewModel(get(), get(), get(), get(), get(), Logger.withTag("Drawer")) }
    // The phone settings screen (SettingsFragment).
    viewModel { SettingsViewModel(get()) }
    // The phone debug mode screen (EnableDebugModeActivity).
    viewModel { EnableDebugModeViewModel(get(), get()) }
    // The developer feature flag screen (FeatureFlagActivity).
    viewModel { FeatureFlagViewModel(get()) }
    // The featured store's rate-the-app popup: the in-app review (InAppReviewManager is the store's stand-in).
    factory { InAppReviewManager() }
    viewModel { InAppReviewViewModel() }
    // My faces: the watchbox screen's tabs, its Recents (the sync history) and the deletion of the user's designs.
    factory { DeleteWatchboxWatchfacesUseCase() }
    viewModel { WatchboxRootViewModel(get(), get(), get()) }
    viewModel { WatchboxListViewModel() }
    viewModel { WatchboxRecentsViewModel(get(), get()) }
    // The main screen's view model (MainViewModel, which comes in with the phone screens): its use cases.
    factory { UserPropertyReporter() }
    single<WatchfaceStore> { WatchfaceStoreImpl(androidContext()) }
    factory { BrokenTransactionsRestorer(get(), get(), get(), get(), get()) }
    factory { BillingClientDelegate(get()) }
    single<BillingRepository> { BillingRepositoryImpl(get(), Dispatchers.IO) }
    factory { PurchaseTracker(get(), Logger.withTag("PurchaseTracker")) }
    // The token wallet and shop (TokenWalletActivity, TokenWalletDeveloperActivity): the account's wallet on the app's server.
    single { TokenWalletDataSource(Dispatchers.IO) }
    single<TokenWalletRepository> {
        TokenWalletRepositoryImpl(
            WalletApi(get(), get(), Logger.withTag("WalletApi"), get()), get(), get(), get(), get(), Logger.withTag("TokenWallet"),
        )
    }
    viewModel {
        TokenWalletViewModel(
            StoreType.GOOGLE, FlowCollectHelper(get()), RefreshWalletUseCase(get()), FetchPackUseCase(get()), VerifyPurchaseUseCase(get()),
            ProviderOperationUseCase(get()), AcknowledgeEventUseCase(get()), get(), CoroutineScope(SupervisorJob() + Dispatchers.Main),
            Logger.withTag("TokenWalletViewModel"), ProofUseCase(get()), get<FeatureFlagChecker>().isFeatureEnabled(FeatureToggle.AiCreationEnabled),
        )
    }
    // The Riiiver web sign-in (RiiiverWebViewActivity): the signed-in user's web tokens from the Riiiver site.
    viewModel { WatchfaceAuthViewModel(get(), get(), get()) }
    factory { WaitForActiveBillingClientUseCase(get()) }
    factory { FeatureFlagHolder(get()) }
    factory { WatchDeviceSaver(get()) }
    factory {
        FacerLiteMigration(
            get(), RemoteStoreReader(com.ralvevan.facerrel.lib.utils.config.RemoteConfig.getInstance()), get(), get(), get(), get(),
            Logger.withTag("FacerLiteMigration"),
        )
    }
    // The phone's root screen (NavigationViewActivity): AI creation outcomes and the user's root state.
    single { AiCreationOutcomeRepository(androidContext(), get()) }
    factory { StartAiCreationJobSyncUseCase(get()) }
    factory { FlowAiCreationOutcomeMessageUseCase(get()) }
    factory { AcknowledgeAiCreationOutcomeUseCase(get()) }
    factory { FlowPendingRevealUseCase(get()) }
    // AI face creation (AiCreationActivity): generating on the app's server, paid from the token wallet.
    viewModel { AiCreationViewModel(get(), get(), Dispatchers.IO) }
    factory { RemoteStoreReader(com.ralvevan.facerrel.lib.utils.config.RemoteConfig.getInstance()) }
    factory { AnalyticsHandler(get(), get()) }
    factory { GetPremiumIconLocationUseCase(FetchRemoteValuesUseCase(RemoteKeyChecker(com.ralvevan.facerrel.lib.utils.config.RemoteConfig.getInstance())), get(), get()) }
    factory { SyncFeatureFlagWithUserPropertiesUseCase(get()) }
    viewModel {
        RootViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            Logger.withTag("Root"),
        )
    }
    // The featured store's storefront pages: their sections (server or bundled), prices and page data.
    single<SectionsRepository> {
        StorefrontSectionsRepository(
            StorefrontSectionsSource(get(), RawResourceReader(androidContext()), Json { ignoreUnknownKeys = true }, Logger.withTag("StorefrontSections")),
            SectionsCache(SystemTimeDataSource()), WristSelfieDbDataSource(androidContext()), get(), Dispatchers.IO,
            Logger.withTag("StorefrontSections"),
        )
    }
    factory { PriceMapper(get()) }
    factory { PerformanceTraceDispatcher(PerformanceTraceRepository()) }
    factory {
        StorefrontSectionsUseCase(
            get(), get(), get(), get(), get(), FacerEnvironmentDataSource(androidContext()), get(), get(), get(),
            FormatTimestampDurationUseCase(get()), get(), get(), get(), WristSelfieRepository(androidContext()),
        )
    }
    // The featured store tab's host view model (FeaturedStoreViewModel): its popup selector and
    // popup records, the store visit tracker and the watch link record.
    factory<Localizer> { ContextResourceProvider(androidContext()) }
    factory<AppInfoRepository> {
        AppConfigRepository(
            AppVersionDataSource(androidContext()), com.ralvevan.facerrel.lib.utils.config.RemoteConfig.getInstance(),
            PlatformInfoDataSource(androidContext()), get(),
        )
    }
    factory { GetAppInfoUseCase(get()) }
    factory { GetUserByIdUseCase() }
    factory<FeaturedPopupRepository> { UpsellTimingStore(get(), get()) }
    factory { FeaturedPopupSelector(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), Logger.withTag("FeaturedPopupSelector")) }
    factory { VisitTracker(get(), get()) }
    single<WatchConnectionRepository> { WatchConnectionStore(get(), get()) }
    factory { WatchConnectionHolder(get()) }
    // The phone's main screen, its featured store tab and the onboarding watch connection step.
    viewModel { MainViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { FeaturedStoreViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), Logger.withTag("FeaturedStore")) }
    viewModel { WatchConnectionViewModel(androidContext(), get(), get(), get(), get(), Logger.withTag("WatchConnection")) }
    // The storefront pages' banner ads, their social data and their saved scroll positions.
    factory { BannerAdsEligibilityUseCase(get(), get(), get(), Logger.withTag("BannerAds")) }
    factory { AdUnitIds(get()) }
    factory { BannerAdProvider(get(), get(), get()) }
    factory { FlowWristSelfieSocialDataUseCase(WristSelfieRepository(androidContext())) }
    factory<NavigationStateStore> { ExpiringNavigationStateStore(get(), SystemTimeDataSource()) }
    // One storefront page view model per storefront of the picker (StorefrontContent asks for it by its sourceKey).
    Storefront.entries.forEach { storefront ->
        viewModel(named(storefront.sourceKey)) {
            StorefrontViewModel(storefront, get(), get(), get(), get(), get(), get(), get(), get(), Logger.withTag("Storefront"))
        }
    }
}
