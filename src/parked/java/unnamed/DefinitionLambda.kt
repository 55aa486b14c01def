/*
 * One two-argument function type that acts as many different factories, choosing its branch from
 * the kind fixed at construction. Most branches treat the first argument as a mz2 scope and fetch
 * each dependency with b(Class, null, null), casting the result. From these they build a view
 * model, repository, data source or use case. The other branches turn a value into a two-element
 * list, read a field, render composable content, or wrap the two arguments in WatchfaceEntry or
 * SelfieUser. A wrong argument type fails at its cast.
 */
package unnamed

import io.facer.kmm.data.datasources.network.FacerInternalAdApiImpl
import io.facer.kmm.data.datasources.network.UserApi

public class DefinitionLambda(i: Int, marker: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * Read on every invoke to choose the branch. Values 0 to 17 have their own cases, and every
     * other value, negative ones included, reaches the SelfieUser branch.
     */
    @JvmField
    public val kind: Int = i

    // Ignores its argument: this constructor always selects case 16.
    public constructor(i: Int) : this(16, 0)

    /**
     * Returns Any?, so the caller must cast the result to the type the chosen branch builds.
     * Scope-based branches ignore o1, case 8 ignores o, and cases 2 and 4 ignore both.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (kind) {
            // As in every scope-based branch, o must be a mz2, so an argument of another type
            // fails at this cast before any lookup runs.
            0 -> {
                val scope = o as mz2
                return RequestDispatcher(scope.b(DataSource::class, null, null) as DataSource)
            }
            1 -> {
                // Every dependency is fetched and cast before the constructor runs, so a lookup
                // that returns an unexpected type fails at its cast before the view model exists.
                val scope = o as mz2
                val fetchWatchfaceById = scope.b(FetchWatchfaceByIdUseCase::class, null, null) as FetchWatchfaceByIdUseCase
                val keyValueStore = scope.b(KeyValueStore::class, null, null) as KeyValueStore
                val formatDateTime = scope.b(FormatDateTimeUseCase::class, null, null) as FormatDateTimeUseCase
                val compactCountFormatter = scope.b(CompactCountFormatter::class, null, null) as CompactCountFormatter
                val iosPermissions = scope.b(IosPermissions::class, null, null) as IosPermissions
                val watchfaceFailureHandler = scope.b(WatchfaceFailureHandler::class, null, null) as WatchfaceFailureHandler
                val connectedDeviceHolder = scope.b(ConnectedDeviceHolder::class, null, null) as ConnectedDeviceHolder
                val flowConnectedDeviceListing = scope.b(FlowConnectedDeviceListingUseCase::class, null, null) as FlowConnectedDeviceListingUseCase
                val flowUserState = scope.b(FlowUserStateUseCase::class, null, null) as FlowUserStateUseCase
                val fetchUserFavorites = scope.b(FetchUserFavoritesUseCase::class, null, null) as FetchUserFavoritesUseCase
                val flowIsWatchfaceFavorited = scope.b(FlowIsWatchfaceFavoritedUseCase::class, null, null) as FlowIsWatchfaceFavoritedUseCase
                val flowUserFollowing = scope.b(FlowUserFollowingUseCase::class, null, null) as FlowUserFollowingUseCase
                val isFollowing = scope.b(IsFollowingUseCase::class, null, null) as IsFollowingUseCase
                val watchfaceSubmitter = scope.b(WatchfaceSubmitter::class, null, null) as WatchfaceSubmitter
                val watchfaceListMapper = scope.b(WatchfaceListMapper::class, null, null) as WatchfaceListMapper
                val flowCurrentUser = scope.b(FlowCurrentUserUseCase::class, null, null) as FlowCurrentUserUseCase
                val trackEvent = scope.b(TrackEventUseCase::class, null, null) as TrackEventUseCase
                val syncCtaResolver = scope.b(WatchfaceSyncCtaResolver::class, null, null) as WatchfaceSyncCtaResolver
                val syncChecker = scope.b(WatchfaceSyncChecker::class, null, null) as WatchfaceSyncChecker
                val executeWatchfaceSync = scope.b(ExecuteWatchfaceSyncUseCase::class, null, null) as ExecuteWatchfaceSyncUseCase
                val updateFavoriteStatus = scope.b(UpdateWatchfaceFavoriteStatusUseCase::class, null, null) as UpdateWatchfaceFavoriteStatusUseCase
                val followStatusInteractor = scope.b(FollowStatusInteractor::class, null, null) as FollowStatusInteractor
                val registerSuccessfulSync = scope.b(RegisterSuccessfulWatchfaceSyncUseCase::class, null, null) as RegisterSuccessfulWatchfaceSyncUseCase
                val flowCommentCount = scope.b(FlowWatchfaceCommentCountUseCase::class, null, null) as FlowWatchfaceCommentCountUseCase
                val flowSyncProgress = scope.b(FlowWatchfaceSyncProgressUseCase::class, null, null) as FlowWatchfaceSyncProgressUseCase
                val getSystemTime = scope.b(GetSystemTimeUseCase::class, null, null) as GetSystemTimeUseCase
                val modifyUserAppState = scope.b(ModifyUserAppStateUseCase::class, null, null) as ModifyUserAppStateUseCase
                val userAppStateRepositoryHolder = scope.b(UserAppStateRepositoryHolder::class, null, null) as UserAppStateRepositoryHolder
                val watchfaceSyncProgress = scope.b(WatchfaceSyncProgressUseCase::class, null, null) as WatchfaceSyncProgressUseCase
                val registerAdShown = scope.b(RegisterAdShownUseCase::class, null, null) as RegisterAdShownUseCase
                val fetchPrices = scope.b(FetchPricesForProductsUseCase::class, null, null) as FetchPricesForProductsUseCase
                val billingFailureHandler = scope.b(BillingFailureHandler::class, null, null) as BillingFailureHandler
                val getUserOwnsWatchface = scope.b(GetUserOwnsWatchfaceByIdUseCase::class, null, null) as GetUserOwnsWatchfaceByIdUseCase
                val getFacerInternalAd = scope.b(GetFacerInternalAdUseCase::class, null, null) as GetFacerInternalAdUseCase
                val isRiiiverAuthComplete = scope.b(IsRiiiverAuthCompleteUseCase::class, null, null) as IsRiiiverAuthCompleteUseCase
                val riiiverEnvironmentInfo = scope.b(RiiiverEnvironmentInfo::class, null, null) as RiiiverEnvironmentInfo
                val getPlatformInfo = scope.b(GetPlatformInfoUseCase::class, null, null) as GetPlatformInfoUseCase
                val getWristSelfies = scope.b(GetWatchfaceWristSelfiesUseCase::class, null, null) as GetWatchfaceWristSelfiesUseCase
                val wristSelfieUseCase = scope.b(WristSelfieUseCase2::class, null, null) as WristSelfieUseCase2
                val flowWristSelfieSocialData = scope.b(FlowWristSelfieSocialDataUseCase::class, null, null) as FlowWristSelfieSocialDataUseCase
                // The logger comes from ScopeExtensions with the view model's name as its tag, not
                // from a scope.b lookup.
                val logger = ScopeExtensions.getLogger(scope, "WatchfaceDetailViewModel")
                val flowAiFaceEditAction = scope.b(FlowAiFaceEditActionUseCase::class, null, null) as FlowAiFaceEditActionUseCase
                val loadRenderData = scope.b(LoadWatchfaceRenderDataUseCase::class, null, null) as LoadWatchfaceRenderDataUseCase
                val acknowledgeReveal = scope.b(AcknowledgeAiCreationRevealUseCase::class, null, null) as AcknowledgeAiCreationRevealUseCase
                val acknowledgeOutcome = scope.b(AcknowledgeAiCreationOutcomeUseCase::class, null, null) as AcknowledgeAiCreationOutcomeUseCase
                val flowPendingReveal = scope.b(FlowPendingAiCreationRevealUseCase::class, null, null) as FlowPendingAiCreationRevealUseCase
                val featureFlagChecker = scope.b(FeatureFlagChecker::class, null, null) as FeatureFlagChecker
                // Flags are evaluated once here. The view model receives fixed booleans, not the
                // checker, so these arguments do not follow later flag changes.
                val aiCreation = Feature.AiCreationEnabled
                val aiCreationEnabled = featureFlagChecker.isFeatureEnabled(aiCreation)
                // Checks the same AiCreationEnabled flag again through a separately resolved
                // FeatureFlagChecker. Both results are passed, as aiCreationEnabled and then
                // aiCreationEnabledCheck.
                val aiCreationEnabledCheck = (scope.b(FeatureFlagChecker::class, null, null) as FeatureFlagChecker).isFeatureEnabled(aiCreation)
                val aiFeatureConfig = scope.b(AiFeatureConfig::class, null, null) as AiFeatureConfig
                // The Garmin flag is read the same way, from another lookup of FeatureFlagChecker.
                val garminEnabled = (scope.b(FeatureFlagChecker::class, null, null) as FeatureFlagChecker).isFeatureEnabled(Feature.GarminEnabled)
                // Arguments follow the constructor's order, not the lookup order:
                // riiiverEnvironmentInfo is passed before isRiiiverAuthComplete although it is
                // resolved after it. featureFlagChecker itself is not passed.
                return WatchfaceDetailViewModel(fetchWatchfaceById, keyValueStore, formatDateTime, compactCountFormatter, iosPermissions, watchfaceFailureHandler, connectedDeviceHolder, flowConnectedDeviceListing, flowUserState, fetchUserFavorites, flowIsWatchfaceFavorited, flowUserFollowing, isFollowing, watchfaceSubmitter, watchfaceListMapper, flowCurrentUser, trackEvent, syncCtaResolver, syncChecker, executeWatchfaceSync, updateFavoriteStatus, followStatusInteractor, registerSuccessfulSync, flowCommentCount, flowSyncProgress, getSystemTime, modifyUserAppState, userAppStateRepositoryHolder, watchfaceSyncProgress, registerAdShown, fetchPrices, billingFailureHandler, getUserOwnsWatchface, getFacerInternalAd, riiiverEnvironmentInfo, isRiiiverAuthComplete, getPlatformInfo, getWristSelfies, wristSelfieUseCase, flowWristSelfieSocialData, logger, flowAiFaceEditAction, loadRenderData, acknowledgeReveal, acknowledgeOutcome, flowPendingReveal, aiCreationEnabled, aiCreationEnabledCheck, aiFeatureConfig, garminEnabled)
            }
            2 -> {
                // Ignores both arguments, and each call builds a new SystemTimeDataSourceImpl.
                return SystemTimeDataSourceImpl()
            }
            3 -> {
                val scope = o as mz2
                val httpClient = scope.b(x21::class, null, null) as x21
                // Only the primary value of the StatefulSource is kept, and the StatefulSource
                // itself is not passed on.
                val primary = (scope.b(StatefulSource::class, null, null) as StatefulSource).getPrimary()
                val eventEmitter = scope.b(EventEmitter::class, null, null) as EventEmitter
                val logger = ScopeExtensions.getLogger(scope, "FacerInternalAdAPI")
                // The primary value comes before httpClient here, although httpClient is resolved
                // first.
                return FacerInternalAdApiImpl(primary, httpClient, logger, eventEmitter)
            }
            4 -> {
                // Ignores both arguments and returns the existing cE1.a value instead of
                // constructing anything.
                val defaultDispatcher = ho0.a
                return cE1.a
            }
            5 -> {
                val scope = o as mz2
                val watchAppVersion = scope.b(WatchAppVersionDataSource::class, null, null) as WatchAppVersionDataSource
                val legacyWatchPing = scope.b(LegacyWatchPingDataSource::class, null, null) as LegacyWatchPingDataSource
                val keyValueStore = scope.b(KeyValueStore3::class, null, null) as KeyValueStore3
                // The dispatcher comes from ScopeExtensions.getDispatcher rather than from a
                // scope.b lookup.
                val dispatcher = ScopeExtensions.getDispatcher(scope)
                val streamController = scope.b(StreamController::class, null, null) as StreamController
                val appInfoRepository = scope.b(AppInfoRepository::class, null, null) as AppInfoRepository
                val systemTime = scope.b(SystemTimeDataSource::class, null, null) as SystemTimeDataSource
                // This is the only lookup in the class with a non-null qualifier. ad0.j builds it
                // from the name string, and it is passed as the second argument of b.
                val qualifier = ad0.j("WatchVersionMismatchDataSource")
                val versionMismatchStore = scope.b(VersionMismatchStore::class, qualifier, null) as VersionMismatchStore
                val logger = ScopeExtensions.getLogger(scope, "WatchConnectionRepository")
                val listingFeature = scope.b(ListingFeatureBase::class, null, null) as ListingFeatureBase
                // watchAppVersion is resolved first but passed last, while the other arguments
                // keep their lookup order.
                return WatchConnectionRepositoryImpl(legacyWatchPing, keyValueStore, dispatcher, streamController, appInfoRepository, systemTime, versionMismatchStore, logger, listingFeature, watchAppVersion)
            }
            6 -> {
                val scope = o as mz2
                val keyValueStore = scope.b(KeyValueStore3::class, null, null) as KeyValueStore3
                val userLocalDataSource = scope.b(UserLocalDataSource::class, null, null) as UserLocalDataSource
                val userStateDbDataSource = scope.b(UserStateDbDataSource::class, null, null) as UserStateDbDataSource
                val userRepository = scope.b(UserRepository::class, null, null) as UserRepository
                val dispatcher = ScopeExtensions.getDispatcher(scope)
                val api = scope.b(UserApi::class, null, null) as UserApi
                val userSessionStore = scope.b(UserSessionStore::class, null, null) as UserSessionStore
                val stringListPreference = scope.b(StringListPreference::class, null, null) as StringListPreference
                val userAuthService = scope.b(UserAuthService::class, null, null) as UserAuthService
                val authTokenProvider = scope.b(AuthTokenProvider::class, null, null) as AuthTokenProvider
                val eventEmitter = scope.b(EventEmitter::class, null, null) as EventEmitter
                val deviceIdentityProvider = scope.b(DeviceIdentityProvider::class, null, null) as DeviceIdentityProvider
                val watchfaceDbDataSource = scope.b(WatchfaceDbDataSource::class, null, null) as WatchfaceDbDataSource
                val pushTokenRepository = scope.b(PushTokenRepository::class, null, null) as PushTokenRepository
                val userProfileCache = scope.b(UserProfileCache::class, null, null) as UserProfileCache
                val watchfaceActions = scope.b(WatchfaceActions2::class, null, null) as WatchfaceActions2
                val keyValueStore2 = scope.b(KeyValueStore2::class, null, null) as KeyValueStore2
                // The logger tag is UserRepositoryImpl, so this repository's log lines appear
                // under that name.
                val logger = ScopeExtensions.getLogger(scope, "UserRepositoryImpl")
                // Arguments do not follow the lookup order: dispatcher is third, userAuthService
                // comes before userRepository, and api is passed after eventEmitter.
                return UserAuthenticationRepositoryImpl(keyValueStore, userLocalDataSource, dispatcher, userStateDbDataSource, userAuthService, userRepository, userSessionStore, stringListPreference, authTokenProvider, eventEmitter, api, deviceIdentityProvider, watchfaceDbDataSource, pushTokenRepository, userProfileCache, watchfaceActions, keyValueStore2, logger)
            }
            7 -> {
                // Unlike the scope branches, this one uses both arguments: o as the cy2 scope and
                // o1 as the gq value.
                val saverScope = o as cy2
                val value = o1 as gq
                val text = value.b
                val saver = dy2.b_4
                // The result is a two-element list. value.b goes first, unchanged, and value.a
                // comes second after conversion by dy2.a with the dy2.b_4 saver and the same
                // scope.
                return arrayListOf<Any?>(text, dy2.a(value.a, saver, saverScope))
            }
            8 -> {
                // Ignores o. o1 must be a non-null Fg3, or the cast throws.
                return (o1 as Fg3).a
            }
            9 -> {
                // Cases 9 to 15 resolve each dependency inside the constructor call itself, in the
                // constructor's argument order, with no separate variables.
                val scope = o as mz2
                return FeaturedPopupHolder(scope.b(FeaturedPopupRepository::class, null, null) as FeaturedPopupRepository)
            }
            10 -> {
                val scope = o as mz2
                return GetCategoriesUseCase(scope.b(CategoryRepository::class, null, null) as CategoryRepository)
            }
            11 -> {
                val scope = o as mz2
                // Six constructor arguments, the last a logger tagged
                // GetSuggestedWatchfacesUseCase instead of a scope.b lookup.
                return SuggestedWatchfacesUseCase(scope.b(SectionsRepository::class, null, null) as SectionsRepository, scope.b(CacheContract::class, null, null) as CacheContract, scope.b(ConnectedDeviceHolder::class, null, null) as ConnectedDeviceHolder, scope.b(UserAuthHolder::class, null, null) as UserAuthHolder, scope.b(AppInfoRepository::class, null, null) as AppInfoRepository, ScopeExtensions.getLogger(scope, "GetSuggestedWatchfacesUseCase"))
            }
            12 -> {
                val scope = o as mz2
                return WristSelfieVideoController(scope.b(WristSelfieVideoRepository::class, null, null) as WristSelfieVideoRepository)
            }
            13 -> {
                val scope = o as mz2
                return CollectionProductsUseCase(scope.b(CollectionRepository::class, null, null) as CollectionRepository, scope.b(ConnectedDeviceHolder::class, null, null) as ConnectedDeviceHolder, scope.b(WatchfaceListMapper::class, null, null) as WatchfaceListMapper)
            }
            14 -> {
                val scope = o as mz2
                return WatchfaceLookupUseCase(scope.b(WatchfaceRepository2::class, null, null) as WatchfaceRepository2)
            }
            15 -> {
                val scope = o as mz2
                return SettingsUseCase(scope.b(SettingsRepository::class, null, null) as SettingsRepository)
            }
            16 -> {
                // Used only for its side effect. Content is rendered with o as the o30 argument
                // and lX.u(1) as the second, and o1 is ignored.
                ScreenComposables.Content(o as o30, lX.u(1))
                return Unit
            }
            17 -> {
                // o must be a non-null String, while o1 may be null or a Long. Any other type for
                // either argument throws at the cast.
                return WatchfaceEntry(o as String, o1 as Long?)
            }
            else -> {
                // Both arguments must be non-null Strings, and null for either fails at the cast.
                return SelfieUser(o as String, o1 as String)
            }
        }
    }
}
