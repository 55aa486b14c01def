/*
 * Factory lambda whose kind, fixed at construction, picks one of seventeen behaviours. Most kinds
 * resolve dependencies from the scope passed as the first argument and construct a use case,
 * repository, store or view model. Kind 1 combines a Boolean with a coroutine context element,
 * kind 8 reads a font weight value, and every other kind draws composable content. Lookups use the
 * class alone, except where a named qualifier is created first. Nothing is cached, so each
 * constructing kind returns a new object on every call.
 */
package unnamed

import io.facer.kmm.data.datasources.network.UserApi
import kotlin.coroutines.CoroutineContext

class DependencyDefinition : (Any?, Any?) -> Any? {
    /**
     * Values 0 to 15 select a named branch. Every other value, negative ones included, falls to
     * the composable branch.
     */
    val kind: Int

    // This constructor always selects the last variant.
    constructor(kind: Int) {
        // The kind argument is discarded.
        this.kind = 16
    }

    /**
     * The marker only tells this overload apart from the one-argument constructor, and its value
     * is never read.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
    }

    /**
     * The first argument is cast by every kind except 4, 8 and 12, and the second is read only by
     * kinds 1 and 8. A wrong argument type throws ClassCastException at the cast.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val viewModelScope = o as ViewModelScope
                // One unqualified DataSource lookup feeds the use case.
                FlowAiCreationOutcomeMessageUseCase(viewModelScope.get(DataSource::class, null, null) as DataSource)
            }
            1 -> {
                val booleanValue = o as Boolean
                val element = o1 as CoroutineContext.Element
                // Combines a running Boolean with one context element, and once true the result
                // stays true. Applied across a context's elements starting from false, it reports
                // whether any element is a CoroutineStore.
                booleanValue || (element is CoroutineStore)
            }
            2 -> {
                val viewModelScope = o as ViewModelScope
                val commentRepository = viewModelScope.get(CommentRepository::class, null, null) as CommentRepository
                // Only the mapper lookup is qualified, and its identifier is built fresh on each
                // call just before the lookup.
                val structureQualifier = CommonUtils.createIdentifier("WatchfaceCommentStructure")
                val commentStructureMapper = viewModelScope.get(CommentStructureMapper::class, structureQualifier, null) as CommentStructureMapper
                val commentPoster = viewModelScope.get(WatchfaceCommentPoster::class, null, null) as WatchfaceCommentPoster
                val commentUserSource = viewModelScope.get(CommentUserSource::class, null, null) as CommentUserSource
                val commentModerationUseCase = viewModelScope.get(CommentModerationUseCase::class, null, null) as CommentModerationUseCase
                val flowCurrentUserUseCase = viewModelScope.get(FlowCurrentUserUseCase::class, null, null) as FlowCurrentUserUseCase
                val stringResolver = viewModelScope.get(AndroidStringResolver::class, null, null) as AndroidStringResolver
                val analyticsSink = viewModelScope.get(AnalyticsSink::class, null, null) as AnalyticsSink
                val logger = ContextChecks.logger(viewModelScope, "WatchfaceDetailCommentViewModel")
                // Arguments are positional: analyticsSink is passed before stringResolver, the
                // reverse of the lookup order.
                WatchfaceDetailCommentViewModel(commentRepository, commentStructureMapper, commentPoster, commentUserSource, commentModerationUseCase, flowCurrentUserUseCase, analyticsSink, stringResolver, logger)
            }
            3 -> {
                val viewModelScope = o as ViewModelScope
                // The CoroutineScope is resolved under the MainScope qualifier, so only a scope
                // bound under that name is used. The other two lookups are unqualified.
                SyncStore(viewModelScope.get(CoroutineScope::class, CommonUtils.createIdentifier("MainScope"), null) as CoroutineScope, viewModelScope.get(WatchfaceSyncProgressUseCase::class, null, null) as WatchfaceSyncProgressUseCase, viewModelScope.get(FeatureFlagChecker::class, null, null) as FeatureFlagChecker)
            }
            4 -> {
                // Built with no lookups, so the scope argument is not touched.
                UserAuthService()
            }
            5 -> {
                val viewModelScope = o as ViewModelScope
                // The logger tag is the literal WatchfaceFavoritesDbDataSource, not derived from
                // the built class.
                WatchfaceActions2(viewModelScope.get(ServiceLocator2::class, null, null) as ServiceLocator2, ContextChecks.logger(viewModelScope, "WatchfaceFavoritesDbDataSource"))
            }
            6 -> {
                val viewModelScope = o as ViewModelScope
                // The dispatcher comes from ContextChecks rather than a typed lookup, and it sits
                // between the two looked-up arguments.
                UserRepository(viewModelScope.get(UserLocalDataSource::class, null, null) as UserLocalDataSource, ContextChecks.dispatcher(viewModelScope), viewModelScope.get(UserApi::class, null, null) as UserApi)
            }
            7 -> {
                val viewModelScope = o as ViewModelScope
                // Four unqualified lookups, passed in the order they are resolved.
                AppConfigRepository(viewModelScope.get(WatchDeviceIdentity::class, null, null) as WatchDeviceIdentity, viewModelScope.get(AppPreferences::class, null, null) as AppPreferences, viewModelScope.get(DeviceInfoProvider::class, null, null) as DeviceInfoProvider, viewModelScope.get(KeyValueStore3::class, null, null) as KeyValueStore3)
            }
            // Ignores the first argument and returns the value carried by the second, which must
            // be a FontWeightAttr.
            8 -> {
                (o1 as FontWeightAttr).value
            }
            9 -> {
                val viewModelScope = o as ViewModelScope
                val featuredPopupRepository = viewModelScope.get(FeaturedPopupRepository::class, null, null) as FeaturedPopupRepository
                val getUserAppStateUseCase = viewModelScope.get(GetUserAppStateUseCase::class, null, null) as GetUserAppStateUseCase
                val systemTimeDataSource = viewModelScope.get(SystemTimeDataSource::class, null, null) as SystemTimeDataSource
                val appInfoSnapshotProvider = viewModelScope.get(AppInfoSnapshotProvider::class, null, null) as AppInfoSnapshotProvider
                val authRepository = viewModelScope.get(AuthRepository::class, null, null) as AuthRepository
                val stringResourceResolver = viewModelScope.get(StringResourceResolver::class, null, null) as StringResourceResolver
                val popupShownStore = viewModelScope.get(PopupShownStore::class, null, null) as PopupShownStore
                val getRemoteValueUseCase = viewModelScope.get(GetRemoteValueUseCase::class, null, null) as GetRemoteValueUseCase
                val getPlatformInfoUseCase = viewModelScope.get(GetPlatformInfoUseCase::class, null, null) as GetPlatformInfoUseCase
                val featureFlagChecker = viewModelScope.get(FeatureFlagChecker::class, null, null) as FeatureFlagChecker
                val popupEligibilityUseCase = viewModelScope.get(PopupEligibilityUseCase::class, null, null) as PopupEligibilityUseCase
                val connectedDeviceHolder = viewModelScope.get(ConnectedDeviceHolder::class, null, null) as ConnectedDeviceHolder
                val logger = ContextChecks.logger(viewModelScope, "GetFeaturedPopupUseCase")
                // stringResourceResolver is passed before authRepository although it is resolved
                // after it. The other arguments follow lookup order, with the logger last.
                UseCaseOwner(featuredPopupRepository, getUserAppStateUseCase, systemTimeDataSource, appInfoSnapshotProvider, stringResourceResolver, authRepository, popupShownStore, getRemoteValueUseCase, getPlatformInfoUseCase, featureFlagChecker, popupEligibilityUseCase, connectedDeviceHolder, logger)
            }
            10 -> {
                val viewModelScope = o as ViewModelScope
                FlowUserStateUseCase(viewModelScope.get(AuthRepository::class, null, null) as AuthRepository)
            }
            11 -> {
                val viewModelScope = o as ViewModelScope
                PreferenceUseCase(viewModelScope.get(PreferenceStore::class, null, null) as PreferenceStore)
            }
            12 -> {
                // Like kind 4, this needs no dependencies and returns a new instance each call.
                StatelessMapper()
            }
            13 -> {
                val viewModelScope = o as ViewModelScope
                DeleteWristSelfieUseCase(viewModelScope.get(WristSelfieRepository::class, null, null) as WristSelfieRepository)
            }
            14 -> {
                val viewModelScope = o as ViewModelScope
                WatchfaceUseCase(viewModelScope.get(WatchfaceRepository2::class, null, null) as WatchfaceRepository2)
            }
            15 -> {
                val viewModelScope = o as ViewModelScope
                val sectionsRepository = viewModelScope.get(SectionsRepository::class, null, null) as SectionsRepository
                val connectedDeviceHolder = viewModelScope.get(ConnectedDeviceHolder::class, null, null) as ConnectedDeviceHolder
                val fetchPricesForProductsUseCase = viewModelScope.get(FetchPricesForProductsUseCase::class, null, null) as FetchPricesForProductsUseCase
                val storefrontCatalogSource = viewModelScope.get(StorefrontCatalogSource::class, null, null) as StorefrontCatalogSource
                val priceMapper = viewModelScope.get(PriceMapper::class, null, null) as PriceMapper
                val getSystemTimeUseCase = viewModelScope.get(GetSystemTimeUseCase::class, null, null) as GetSystemTimeUseCase
                val formatTimestampDurationUseCase = viewModelScope.get(FormatTimestampDurationUseCase::class, null, null) as FormatTimestampDurationUseCase
                val stringResourceResolver = viewModelScope.get(StringResourceResolver::class, null, null) as StringResourceResolver
                val userAuthHolder = viewModelScope.get(UserAuthHolder::class, null, null) as UserAuthHolder
                val getUserAppStateUseCase = viewModelScope.get(GetUserAppStateUseCase::class, null, null) as GetUserAppStateUseCase
                val issueReporter = viewModelScope.get(IssueReporter::class, null, null) as IssueReporter
                val environmentHolder = viewModelScope.get(EnvironmentHolder2::class, null, null) as EnvironmentHolder2
                val performanceTraceDispatcher = viewModelScope.get(PerformanceTraceDispatcher::class, null, null) as PerformanceTraceDispatcher
                val wristSelfieRepository = viewModelScope.get(WristSelfieRepository::class, null, null) as WristSelfieRepository
                // Fourteen lookups, but the constructor order differs from the lookup order.
                // environmentHolder, userAuthHolder and getUserAppStateUseCase come right after
                // priceMapper, ahead of the time, duration and string helpers.
                StorefrontSectionsUseCase(sectionsRepository, connectedDeviceHolder, fetchPricesForProductsUseCase, storefrontCatalogSource, priceMapper, environmentHolder, userAuthHolder, getUserAppStateUseCase, getSystemTimeUseCase, formatTimestampDurationUseCase, stringResourceResolver, issueReporter, performanceTraceDispatcher, wristSelfieRepository)
            }
            else -> {
                // Reached by kind 16 from the one-argument constructor and by any other unmatched
                // kind. The first argument must be a Composer, the content is shown with flags
                // from ChangedFlags.update(1), and Unit is the result.
                val composer = o as Composer
                ComposableContent.show(composer, ChangedFlags.update(1))
                Unit
            }
        }
    }
}
