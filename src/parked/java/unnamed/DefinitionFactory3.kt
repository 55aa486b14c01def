/*
 * Builds objects for a dependency container: a single Function2 class whose caseIndex fixes, at
 * construction, which object every call produces. Most cases treat p1 as a ViewModelScope, fetch
 * each dependency with scope.get(type, null, null), cast it to the expected type and pass the
 * results into a new view model, repository, data source or provider. Cases 7, 8 and 10 interpret
 * their two arguments differently and read values instead of resolving dependencies. Any caseIndex
 * outside 0 to 16, including negative ones, falls into the else branch.
 */
package unnamed

import com.ralvevan.facerrel.App
import android.content.Context
import kotlin.jvm.functions.Function2

/**
 * caseIndex is read on every invoke call, so one instance always takes the same branch.
 */
class DefinitionFactory3(@JvmField val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        0 -> {
            // The casts require p1 to be a ViewModelScope and p2 a ParameterValues; any other
            // argument throws ClassCastException before anything is built.
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
            // Each get call resolves by class alone; the two null arguments pass no qualifier and
            // no parameters.
            val dataSource = scope.get(DataSource::class, null, null) as DataSource
             AiCreationHolder(dataSource)
        }
        1 -> {
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
            val dataRepository = scope.get(WatchfaceStore::class, null, null) as WatchfaceStore
            val timeUseCase = scope.get(GetSystemTimeUseCase::class, null, null) as GetSystemTimeUseCase
            val featureFlagChecker = scope.get(FeatureFlagChecker::class, null, null) as FeatureFlagChecker
            val flowUserStateUseCase = scope.get(FlowUserStateUseCase::class, null, null) as FlowUserStateUseCase
            val modifyUserAppStateUseCase = scope.get(ModifyUserAppStateUseCase::class, null, null) as ModifyUserAppStateUseCase
            val userRepositoryHolder = scope.get(UserAppStateRepositoryHolder::class, null, null) as UserAppStateRepositoryHolder
            // Builds a logger tagged with a fixed name taken from the scope; the same pattern
            // gives each built object its own log tag.
            val logger: Logger4 = ContextChecks.loggerFor(scope, "WatchfaceDetailLegacyViewModel")
             // The constructor arguments follow the order in which they were fetched, so adding a
             // dependency means changing both places in step.
             LegacyWatchfaceDetailViewModel(dataRepository, timeUseCase, featureFlagChecker, flowUserStateUseCase, modifyUserAppStateUseCase, userRepositoryHolder, logger)
        }
        2 -> {
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
            val riiiverAuthChecker = scope.get(RiiiverAuthChecker2::class, null, null) as RiiiverAuthChecker2
            val authRepositoryHolder = scope.get(AuthRepositoryHolder::class, null, null) as AuthRepositoryHolder
            val networkMonitor = scope.get(NetworkMonitor::class, null, null) as NetworkMonitor
            val preferenceStore = scope.get(PreferenceStore::class, null, null) as PreferenceStore
            val environmentHolder = scope.get(EnvironmentHolder2::class, null, null) as EnvironmentHolder2
            val playStoreChecker = scope.get(AndroidStringResolver::class, null, null) as AndroidStringResolver
             WatchfaceAuthViewModel(riiiverAuthChecker, authRepositoryHolder, networkMonitor, preferenceStore, environmentHolder, playStoreChecker)
        }
        3 -> {
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
             // Returns the shared application scope itself instead of creating a new object.
             App.appScope
        }
        4 -> {
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
            // The Android Context comes from the scope, not from the parameters.
            val context: Context = ContextResolver.androidContext(scope)
             AndroidAppVersionProvider(context)
        }
        5 -> {
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
            val localSource = scope.get(ServiceLocator2::class, null, null) as ServiceLocator2
            val logger: Logger4 = ContextChecks.loggerFor(scope, "UserDbDataSource")
             UserLocalDataSource(localSource, logger)
        }
        6 -> {
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
             EmptyMapStateHolder()
        }
        7 -> {
            // Here p1 may be null and p2 must be a SaveableStateSource.
            val holder = p1 as StateEvitCache?
            val map = (p2 as SaveableStateSource).performSave()
            // An empty saved map becomes null, so callers never receive an empty map.
            if (map.isEmpty()) null else map
        }
        8 -> {
            // p1 must be an Int and p2 a Brand; only the brand name is returned.
            val index = p1 as Int
            val brand = p2 as Brand
             brand.brandName
        }
        9 -> {
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
            val deviceControlSource = scope.get(GarminDeviceSource::class, null, null) as GarminDeviceSource
            val autousageSummarizer = scope.get(GarminConnector::class, null, null) as GarminConnector
            val logger: Logger4 = ContextChecks.loggerFor(scope, "GarminWatchRepository")
             GarminWatchSyncer(deviceControlSource, autousageSummarizer, logger)
        }
        10 -> {
            // Returns the current value of the StateHolder2 passed as p2.
            val holder = p1 as StateEvitCache?
            val stateHolder = p2 as StateHolder2
             stateHolder.value
        }
        11 -> {
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
            val preferencesService = scope.get(AppPreferences::class, null, null) as AppPreferences
             PreferencesWrapper(preferencesService)
        }
        12 -> {
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
            val userDataStore = scope.get(UserDataSource::class, null, null) as UserDataSource
            val activeUserProvider = scope.get(AuthRepository::class, null, null) as AuthRepository
            val issueReporter = scope.get(IssueReporter::class, null, null) as IssueReporter
             WatchfaceSyncViewModel(userDataStore, activeUserProvider, issueReporter)
        }
        13 -> {
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
            val eligibilityUseCase = scope.get(BannerAdsEligibilityUseCase::class, null, null) as BannerAdsEligibilityUseCase
            val getRemoteValueUseCase = scope.get(GetRemoteValueUseCase::class, null, null) as GetRemoteValueUseCase
            val adUnitIds = scope.get(AdUnitIds::class, null, null) as AdUnitIds
             BannerAdProvider(eligibilityUseCase, getRemoteValueUseCase, adUnitIds)
        }
        14 -> {
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
             // Builds a fresh StateStore on each call without looking up any dependencies.
             StateStore()
        }
        15 -> {
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
            val watchAuth = scope.get(WatchConnectionRepository::class, null, null) as WatchConnectionRepository
             // Cases 15 and 16 both resolve the same WatchConnectionRepository type from the
             // scope.
             AuthViewModel(watchAuth)
        }
        16 -> {
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
            val watchRepository = scope.get(WatchConnectionRepository::class, null, null) as WatchConnectionRepository
            val tokenStore = scope.get(TokenStore::class, null, null) as TokenStore
             LoginViewModel(watchRepository, tokenStore)
        }
        else -> {
            // The fallback for every index not matched above, so a wrong caseIndex builds an
            // OnboardingViewModel instead of failing.
            val scope = p1 as ViewModelScope
            val params = p2 as ParameterValues
            val userAuthHolder = scope.get(UserAuthHolder::class, null, null) as UserAuthHolder
            val formatTimestampDurationUseCase = scope.get(FormatTimestampDurationUseCase::class, null, null) as FormatTimestampDurationUseCase
            val wristSelfieRemoteSource = scope.get(WristSelfieRemoteSource::class, null, null) as WristSelfieRemoteSource
             // The constructor takes the duration use case before the auth holder, not in the
             // order they were fetched.
             OnboardingViewModel(formatTimestampDurationUseCase, userAuthHolder, wristSelfieRemoteSource)
        }
    }
}
