/*
 * Builds one Koin definition per call, chosen by t. Most branches cast p1 to a ViewModelScope,
 * fetch each needed service from it with get by class qualifier, and construct the result, while
 * branches 6 and 9 return a value read from p2 instead. Any t outside 0 to 15 falls to the else
 * branch. A p1 or p2 of a different type from the one a branch casts to makes that call throw a
 * ClassCastException. Several branches also add a logger made by Assertions.loggerFor with a fixed
 * tag.
 */
package unnamed

import org.koin.core.error.DefinitionParameterException

/**
 * Koin definition bodies; [t] selects which definition this instance builds.
 */
public class KoinDefinitionLambda(@JvmField val t: Int) : Function2<Any?, Any?, Any?> {

  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (t) {
      0 -> {
        // Branch 0 builds the use case from the single SessionManager2 found in the scope.
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          AcknowledgeAiCreationOutcomeUseCase(
            scope.get(KoinHolder.qualifiers.qualifierOf(SessionManager2::class.java), null, null) as SessionManager2
          )
        }
      }

      1 -> {
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          val qualifier = KoinHolder.qualifiers
          // The String parameter is required: when p2 holds no value for the String qualifier, a
          // DefinitionParameterException naming that type is thrown before any service is fetched.
          val obj = p2.findValue(qualifier.qualifierOf(String::class.java)) ?: throw DefinitionParameterException(
            "No value found for type \'${TypeNames.nameOf(qualifier.qualifierOf(String::class.java))}\'")
          val syncViewModel = scope.get(qualifier.qualifierOf(WatchfaceSyncViewModel::class.java), null, null) as WatchfaceSyncViewModel
          val imageLoader = scope.get(qualifier.qualifierOf(UserImageLoader::class.java), null, null) as UserImageLoader
          val followSource = scope.get(qualifier.qualifierOf(FollowSource::class.java), null, null) as FollowSource
          val followingUseCase = scope.get(qualifier.qualifierOf(FlowUserFollowingUseCase::class.java), null, null) as FlowUserFollowingUseCase
          val faceCache = scope.get(qualifier.qualifierOf(FaceCache::class.java), null, null) as FaceCache
          val followStatusUseCase = scope.get(qualifier.qualifierOf(FollowStatusUseCase::class.java), null, null) as FollowStatusUseCase
          // Arguments are passed in a different order from the lookups above: followSource comes
          // before faceCache and followingUseCase, and imageLoader comes just before the logger
          // tagged UserListViewModel.
          SelectTargetViewModel(
            obj as String,
            syncViewModel,
            followSource,
            faceCache,
            followingUseCase,
            followStatusUseCase,
            imageLoader,
            Assertions.loggerFor(scope, "UserListViewModel")
          )
        }
      }

      2 -> {
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          val qualifier5 = KoinHolder.qualifiers
          val watchfaceRepository = scope.get(qualifier5.qualifierOf(WatchfaceRepository::class.java), null, null) as WatchfaceRepository
          val trackEventUseCase = scope.get(qualifier5.qualifierOf(TrackEventUseCase::class.java), null, null) as TrackEventUseCase
          val deviceListingUseCase = scope.get(qualifier5.qualifierOf(FlowConnectedDeviceListingUseCase::class.java), null, null) as FlowConnectedDeviceListingUseCase
          val deviceHolder = scope.get(qualifier5.qualifierOf(ConnectedDeviceHolder::class.java), null, null) as ConnectedDeviceHolder
          // This is the only lookup in the file that passes a third argument to get, here
          // ParametersLambda(1).
          val logger = scope.get(qualifier5.qualifierOf(Logger2::class.java), null, ParametersLambda(1)) as Logger2
          val stringResolver = scope.get(qualifier5.qualifierOf(StringResourceResolver::class.java), null, null) as StringResourceResolver
          val ownsWatchfaceUseCase = scope.get(qualifier5.qualifierOf(GetUserOwnsWatchfaceByIdUseCase::class.java), null, null) as GetUserOwnsWatchfaceByIdUseCase
          val userStateUseCase = scope.get(qualifier5.qualifierOf(GetUserStateUseCase::class.java), null, null) as GetUserStateUseCase
          val faceCache = scope.get(qualifier5.qualifierOf(FaceCache::class.java), null, null) as FaceCache
          val appInfoProvider = scope.get(qualifier5.qualifierOf(AppInfoSnapshotProvider::class.java), null, null) as AppInfoSnapshotProvider
          val featureFlagChecker = scope.get(qualifier5.qualifierOf(FeatureFlagChecker::class.java), null, null) as FeatureFlagChecker
          // The constructor takes these values in a different order from the lookups, for example
          // deviceListingUseCase before deviceHolder and trackEventUseCase, so match it to
          // UserSettingsViewModel's parameters when editing.
          UserSettingsViewModel(
            watchfaceRepository,
            deviceListingUseCase,
            deviceHolder,
            trackEventUseCase,
            faceCache,
            userStateUseCase,
            appInfoProvider,
            ownsWatchfaceUseCase,
            featureFlagChecker,
            logger,
            stringResolver
          )
        }
      }

      3 -> {
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          // Branch 3 pairs the context obtained from the scope through ContextResolver with the
          // scope's SavedStateStore.
          VeeWatchPinger(
            ContextResolver.context(scope),
            scope.get(KoinHolder.qualifiers.qualifierOf(SavedStateStore::class.java), null, null) as SavedStateStore
          )
        }
      }

      4 -> {
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          WristSelfieDbDataSource(
            scope.get(KoinHolder.qualifiers.qualifierOf(UserDatabase::class.java), null, null) as UserDatabase,
            Assertions.loggerFor(scope, "WristSelfieDbDataSource")
          )
        }
      }

      5 -> {
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          val qualifier = KoinHolder.qualifiers
          val client = scope.get(qualifier.qualifierOf(NetworkClient::class.java), null, null) as NetworkClient
          // Only the primary value of the StatefulSource is kept and passed on as the environment,
          // not the source itself.
          val environment = (scope.get(qualifier.qualifierOf(StatefulSource::class.java), null, null) as StatefulSource).getPrimary()
          val sessionStore = scope.get(qualifier.qualifierOf(SessionStore::class.java), null, null) as SessionStore
          // The repository's logger is tagged NotificationFeedApi rather than with the class name.
          NotificationFeedRepository(
            environment,
            client,
            Assertions.loggerFor(scope, "NotificationFeedApi"),
            sessionStore
          )
        }
      }

      6 -> {
        (p2 as ConnectedDevice)
        // Branch 6 ignores p1 and returns the id of the ConnectedDevice given as p2 instead of
        // building an object.
        return p2.id
      }

      7 -> {
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          CommentRepository(
            scope.get(KoinHolder.qualifiers.qualifierOf(CommentApi::class.java), null, null) as CommentApi,
            Assertions.dispatcher(scope),
            Assertions.loggerFor(scope, "CommentRepository")
          )
        }
      }

      8 -> {
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          // The logger for ScreenConfigHolder carries the tag AnalyticsRepository.
          ScreenConfigHolder(
            scope.get(KoinHolder.qualifiers.qualifierOf(ScreenConfig::class.java), null, null) as ScreenConfig,
            Assertions.loggerFor(scope, "AnalyticsRepository")
          )
        }
      }

      9 -> {
        (p1 as ScopeDefinition)
        // Branch 9 only casts p1 to ScopeDefinition, which throws for any other type, and returns
        // the value held by the ParamHolder in p2.
        return (p2 as ParamHolder).value
      }

      10 -> {
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          // ViewParams here, and CompactCountFormatter in branch 15, are built without any lookups
          // from the scope.
          ViewParams()
        }
      }

      11 -> {
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          val qualifier = KoinHolder.qualifiers
          // AuthViewModel and the UserProfileViewModel below each take three services, and both
          // take ConfigStore as their last argument.
          AuthViewModel(
            scope.get(qualifier.qualifierOf(SessionUseCase::class.java), null, null) as SessionUseCase,
            scope.get(qualifier.qualifierOf(AuthRepository::class.java), null, null) as AuthRepository,
            scope.get(qualifier.qualifierOf(ConfigStore::class.java), null, null) as ConfigStore
          )
        }
      }

      12 -> {
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          val qualifier3 = KoinHolder.qualifiers
          UserProfileViewModel(
            scope.get(qualifier3.qualifierOf(GetUserStateUseCase::class.java), null, null) as GetUserStateUseCase,
            scope.get(qualifier3.qualifierOf(UserRepository::class.java), null, null) as UserRepository,
            scope.get(qualifier3.qualifierOf(ConfigStore::class.java), null, null) as ConfigStore
          )
        }
      }

      13 -> {
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          MigrateUserAppStateUseCase(
            scope.get(KoinHolder.qualifiers.qualifierOf(DictationSession::class.java), null, null) as DictationSession
          )
        }
      }

      14 -> {
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          SessionHelper(
            scope.get(KoinHolder.qualifiers.qualifierOf(AccountStore::class.java), null, null) as AccountStore
          )
        }
      }

      15 -> {
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          CompactCountFormatter()
        }
      }

      else -> {
        // Every t not matched above, whether negative or above 15, lands here and builds a
        // TrackEventUseCase from the scope's AnalyticsSink.
        return (p1 as ViewModelScope).let { scope ->
          p2 as ParameterValues
          TrackEventUseCase(
            scope.get(KoinHolder.qualifiers.qualifierOf(AnalyticsSink::class.java), null, null) as AnalyticsSink,
            Assertions.loggerFor(scope, "TrackEventUseCase")
          )
        }
      }
    }
  }
}
