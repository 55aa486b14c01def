/*
 * Declares a Koin module in which each definition builds its class with a no-argument constructor
 * and registers it under the type in angle brackets. No lambda calls get(), so no definition here
 * depends on another, and the order of the lines has no effect on what gets built. Koin runs a
 * definition's lambda only when something asks for that type, so an exception from a constructor
 * shows up at the requesting call, not when the module loads. The two definitions that share one
 * interface type are told apart only by their names.
 */
package unnamed

// Every definition is a factory except GetAdUnitIdUseCase, which is a single;
// StructureCommentTreeUseCase is bound twice under different qualifiers.
@JvmField
public val appModule: Module = module {
    // As a factory, each request runs the lambda again, so two classes that both receive
    // TopChartLoader hold separate instances and never see each other's state.
    factory<TopChartLoader> { TopChartLoader() }
    factory<DependencyModuleFactory> { DependencyModuleFactory() }
    factory<UserPropertyReporter> { UserPropertyReporter() }
    factory<AppSettings> { AppSettings() }
    factory<FeaturedStoreLoader> { FeaturedStoreLoader() }
    factory<GetStoreSectionsPricesUseCase> { GetStoreSectionsPricesUseCase() }
    factory<RemoteStoreReader> { RemoteStoreReader() }
    factory<RemoteStoreHolder> { RemoteStoreHolder() }
    factory<FetchPricesForProductsUseCase> { FetchPricesForProductsUseCase() }
    factory<BillingRepositoryHolder> { BillingRepositoryHolder() }
    factory<FactoryDefinition> { FactoryDefinition() }
    factory<FeaturedPopupSelector> { FeaturedPopupSelector() }
    factory<MarkFeaturedPopupShownUseCase> { MarkFeaturedPopupShownUseCase() }
    factory<GetAppInfoUseCase> { GetAppInfoUseCase() }
    factory<GetWatchfacePurchasedStateUseCase> { GetWatchfacePurchasedStateUseCase() }
    factory<GetSystemTimeUseCase> { GetSystemTimeUseCase() }
    factory<ConnectedDeviceListing> { ConnectedDeviceListing() }
    factory<UserAuthenticationHandler> { UserAuthenticationHandler() }
    factory<UserAuthenticationHolder> { UserAuthenticationHolder() }
    factory<ControlPerformanceTraceUseCase> { ControlPerformanceTraceUseCase() }
    factory<PerformanceTrace> { PerformanceTrace() }
    // FeatureFlagHolder2 and FeatureFlagHolder at 361 are different types and so have separate
    // keys. Neither replaces the other, and a caller gets whichever type it names.
    factory<FeatureFlagHolder2> { FeatureFlagHolder2() }
    factory<RemoteConfigReader> { RemoteConfigReader() }
    factory<ReportPossibleSystemFailureUseCase> { ReportPossibleSystemFailureUseCase() }
    factory<SessionStore> { SessionStore() }
    factory<GetEnvironmentInfoUseCase> { GetEnvironmentInfoUseCase() }
    factory<ConnectivityMonitor> { ConnectivityMonitor() }
    factory<ThemeRepository> { ThemeRepository() }
    factory<FlowUserFollowingUseCase> { FlowUserFollowingUseCase() }
    factory<UserRepositoryHolder> { UserRepositoryHolder() }
    factory<UpdateFollowStatusUseCase> { UpdateFollowStatusUseCase() }
    factory<FollowUserUseCase> { FollowUserUseCase() }
    factory<ProfileVisibility> { ProfileVisibility() }
    factory<FlowUserStateUseCase> { FlowUserStateUseCase() }
    factory<WatchSortingFactory> { WatchSortingFactory() }
    factory<GetPlatformInfoUseCase> { GetPlatformInfoUseCase() }
    factory<DeviceSettings> { DeviceSettings() }
    factory<FetchWatchfaceByIdUseCase> { FetchWatchfaceByIdUseCase() }
    factory<SendFaceUsageInformationUseCase> { SendFaceUsageInformationUseCase() }
    factory<GetConnectedDeviceListingUseCase> { GetConnectedDeviceListingUseCase() }
    factory<WatchDeviceSaver> { WatchDeviceSaver() }
    factory<AuthUseCase> { AuthUseCase() }
    factory<SyncStatusTracker> { SyncStatusTracker() }
    factory<WatchfaceSyncScheduler> { WatchfaceSyncScheduler() }
    factory<ShouldShowBannerAdsUseCase> { ShouldShowBannerAdsUseCase() }
    // A single is created on its first request and then kept by the container. Every later request
    // gets that same object. For example, if three consumers resolve GetAdUnitIdUseCase they share
    // one instance, while three requests for BannerAdConfigProvider on the next line produce
    // three.
    single<GetAdUnitIdUseCase> { GetAdUnitIdUseCase() }
    factory<BannerAdConfigProvider> { BannerAdConfigProvider() }
    factory<PurchaseTracker> { PurchaseTracker() }
    factory<Repository> { Repository() }
    factory<FlowCurrentUserUseCase> { FlowCurrentUserUseCase() }
    factory<UserSessionStore> { UserSessionStore() }
    factory<UserProfileUpdater> { UserProfileUpdater() }
    factory<WatchfaceSuggestionUseCase> { WatchfaceSuggestionUseCase() }
    factory<WatchBoxActionHandler> { WatchBoxActionHandler() }
    factory<ActionRouter> { ActionRouter() }
    factory<WatchfaceSettings> { WatchfaceSettings() }
    factory<ProductGridBuilder> { ProductGridBuilder() }
    factory<SessionInvalidator> { SessionInvalidator() }
    factory<ServiceRegistry> { ServiceRegistry() }
    factory<ClaimWatchfacePurchaseUseCase> { ClaimWatchfacePurchaseUseCase() }
    // This view model is declared with factory rather than Koin's viewModel DSL, so each
    // resolution gives a new plain object. No ViewModelStore keeps it, so it does not survive a
    // configuration change.
    factory<StoreViewModel> { StoreViewModel() }
    factory<GetUserByIdUseCase> { GetUserByIdUseCase() }
    factory<FetchRemoteValuesUseCase> { FetchRemoteValuesUseCase() }
    factory<LocationStore> { LocationStore() }
    factory<ProfileCache> { ProfileCache() }
    factory<AnalyticsHandler> { AnalyticsHandler() }
    factory<GetPremiumIconLocationUseCase> { GetPremiumIconLocationUseCase() }
    factory<FlowConnectedDeviceListingUseCase> { FlowConnectedDeviceListingUseCase() }
    factory<WristSelfieLoader> { WristSelfieLoader() }
    factory<ArrangeWristSelfiesUseCase> { ArrangeWristSelfiesUseCase() }
    factory<WristSelfieSubmitter> { WristSelfieSubmitter() }
    factory<WristSelfieFeedLoader> { WristSelfieFeedLoader() }
    factory<PingOutcome> { PingOutcome() }
    factory<FlowWristSelfieUseCase> { FlowWristSelfieUseCase() }
    factory<FormatTimestampDurationUseCase> { FormatTimestampDurationUseCase() }
    factory<WristSelfieCommentsLoader> { WristSelfieCommentsLoader() }
    factory<WatchfaceCommentLoader2> { WatchfaceCommentLoader2() }
    factory<WatchfaceCommentController> { WatchfaceCommentController() }
    factory<FlowWatchfaceCommentCountUseCase> { FlowWatchfaceCommentCountUseCase() }
    factory<NewWatchfaceCommentUseCase> { NewWatchfaceCommentUseCase() }
    factory<CommentPoster> { CommentPoster() }
    factory<WristSelfieCommentController> { WristSelfieCommentController() }
    // Koin keys this definition by type plus qualifier, and the concrete class is registered only
    // as StructureCommentTreeUseCase. A caller must therefore request
    // get<StructureCommentTreeUseCase>(named("WristSelfieCommentStructure")). Asking without the
    // name, or asking for StructureWristSelfieCommentTreeUseCase directly, finds no definition.
    factory<StructureCommentTreeUseCase>(named("WristSelfieCommentStructure")) {
        StructureWristSelfieCommentTreeUseCase()
    }
    // The qualifier is a plain string that must match the caller's named() exactly. If the
    // spelling here changes, callers fail when Koin resolves the type at runtime, and the compiler
    // gives no warning.
    factory<StructureCommentTreeUseCase>(named("WatchfaceCommentStructure")) {
        StructureWatchfaceCommentTreeUseCase()
    }
    factory<WatchfaceCommentLoader> { WatchfaceCommentLoader() }
    factory<MessageContext> { MessageContext() }
    factory<CommentReplyStore> { CommentReplyStore() }
    factory<CommentAuthor> { CommentAuthor() }
    factory<WristSelfieVideoHolder> { WristSelfieVideoHolder() }
    factory<WristSelfieUploader> { WristSelfieUploader() }
    factory<ReportScreenErrorUseCase> { ReportScreenErrorUseCase() }
    factory<UserFavoritesStore> { UserFavoritesStore() }
    factory<FetchWatchfacesByUserUseCase> { FetchWatchfacesByUserUseCase() }
    factory<NotificationFeedChecker> { NotificationFeedChecker() }
    factory<NotificationFeedUseCase> { NotificationFeedUseCase() }
    factory<WatchfacePlatformFetcher> { WatchfacePlatformFetcher() }
    factory<WristSelfieCommentLoader> { WristSelfieCommentLoader() }
    factory<VeeDataSource> { VeeDataSource() }
    factory<WatchfaceSyncCache> { WatchfaceSyncCache() }
    // WatchConnectionHolder2 and WatchConnectionHolder at 370 are keyed separately for the same
    // reason as the two feature flag holders.
    factory<WatchConnectionHolder2> { WatchConnectionHolder2() }
    factory<WatchConnectionSettings> { WatchConnectionSettings() }
    factory<WatchSyncLog> { WatchSyncLog() }
    factory<ConvertWatchfacesToProductsUseCase> { ConvertWatchfacesToProductsUseCase() }
    factory<PlatformSettings> { PlatformSettings() }
    factory<UiStateHolder> { UiStateHolder() }
    factory<ProfileRequestStore> { ProfileRequestStore() }
    factory<WatchfaceSyncProgressHolder> { WatchfaceSyncProgressHolder() }
    factory<SyncUserProfileUseCase> { SyncUserProfileUseCase() }
    factory<RegisterWatchfaceSyncEventUseCase> { RegisterWatchfaceSyncEventUseCase() }
    factory<SetWatchfaceSyncProgressUseCase> { SetWatchfaceSyncProgressUseCase() }
    // Because this is a factory, any flag value the holder keeps lives only as long as the object
    // that requested it; a new holder starts empty.
    factory<FeatureFlagHolder> { FeatureFlagHolder() }
    factory<DeviceListingCache> { DeviceListingCache() }
    factory<WristSelfieHolder> { WristSelfieHolder() }
    factory<WristSelfieStatusStore> { WristSelfieStatusStore() }
    factory<WristSelfieRepositoryHolder> { WristSelfieRepositoryHolder() }
    factory<SaveWristSelfieUseCase> { SaveWristSelfieUseCase() }
    factory<LiteMigration> { LiteMigration() }
    factory<FormatDateTimeUseCase> { FormatDateTimeUseCase() }
    factory<MigrationChecker> { MigrationChecker() }
    factory<WatchConnectionHolder> { WatchConnectionHolder() }
    factory<RegisterDeviceMismatchHandledUseCase> { RegisterDeviceMismatchHandledUseCase() }
    factory<FetchWatchfaceMediaUseCase> { FetchWatchfaceMediaUseCase() }
    factory<WatchfaceDependencies> { WatchfaceDependencies() }
    factory<FetchUserFavoritesUseCase> { FetchUserFavoritesUseCase() }
    factory<FlowIsWatchfaceFavoritedUseCase> { FlowIsWatchfaceFavoritedUseCase() }
    factory<WatchfaceLookup> { WatchfaceLookup() }
    factory<WatchfaceRepositoryHolder> { WatchfaceRepositoryHolder() }
    factory<DeviceListingController> { DeviceListingController() }
    factory<ResolveWatchfaceSyncCtaUseCase> { ResolveWatchfaceSyncCtaUseCase() }
    factory<CreateWatchfaceSyncActionUseCase> { CreateWatchfaceSyncActionUseCase() }
    factory<ExecuteWatchfaceSyncUseCase> { ExecuteWatchfaceSyncUseCase() }
    factory<UpdateWatchfaceFavoriteStatusUseCase> { UpdateWatchfaceFavoriteStatusUseCase() }
    factory<UpdateWatchfaceAuthorFollowStatusUseCase> { UpdateWatchfaceAuthorFollowStatusUseCase() }
    factory<WatchfaceSyncUseCase> { WatchfaceSyncUseCase() }
    factory<PairingStore> { PairingStore() }
    factory<AospRepositoryWrapper> { AospRepositoryWrapper() }
    // Because every type is resolved by its own key when requested, adding or reordering lines
    // changes nothing. Declaring the same type and qualifier pair twice is the one case where two
    // definitions meet.
    factory<ReleaseInfoProvider> { ReleaseInfoProvider() }
}
