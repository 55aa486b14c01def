/*
 * Maps an integer id, fixed at construction, to one behaviour behind a single two-argument
 * function. Most ids cast the first argument to a ViewModelScope and build an object from
 * dependencies resolved out of it. A few call a composable with the composer and return Unit, and
 * the rest compare or pack their arguments. Each branch casts its arguments to its own expected
 * type, so callers must pair each id with matching arguments; a null or mistyped argument throws
 * at the cast.
 */
package unnamed

import android.app.Application
import io.facer.kmm.data.datasources.network.CollectionApiImpl

// Koin definitions and recomposition callbacks, selected by id
class KoinDefinitionFactory(val id: Int) : (Any?, Any?) -> Any? {
  /**
   * The arity value is accepted but ignored; only id selects the branch.
   */
  constructor(arity: Int, id: Int) : this(id)

  /**
   * Returns the built object for dependency branches, Unit for composable branches, a list for id
   * 8 and a Boolean for id 18.
   */
  override operator fun invoke(arg0: Any?, arg1: Any?): Any? {
    return when (id) {
      0 -> {
        // Draws the composable with the composer and the flags from mergeChangedFlags(1), then
        // returns Unit in place of the call's result; arg1 is unused.
        SettingsGeneral(arg0 as ComposerHandle, mergeChangedFlags(1))
        Unit
      }
      1 -> {
        val scope = arg0 as ViewModelScope
        DraftObserver(scope.get(DictationSessionStore::class, null, null) as DictationSessionStore)
      }
      2 -> {
        val scope = arg0 as ViewModelScope
        // Resolves sixteen dependencies and passes them positionally, each looked up by class with
        // no qualifier and no parameters.
        MainViewModel(
            scope.get(MainStateRepository::class, null, null) as MainStateRepository,
            scope.get(UserAppStateRepositoryHolder::class, null, null) as UserAppStateRepositoryHolder,
            scope.get(ConnectedDeviceHolder::class, null, null) as ConnectedDeviceHolder,
            scope.get(UserAccessChecker::class, null, null) as UserAccessChecker,
            scope.get(BrokenTransactionsRestorer::class, null, null) as BrokenTransactionsRestorer,
            scope.get(PurchaseTracker::class, null, null) as PurchaseTracker,
            scope.get(MainActionHandler::class, null, null) as MainActionHandler,
            scope.get(TrackingHandler::class, null, null) as TrackingHandler,
            scope.get(DeviceInfoSyncer::class, null, null) as DeviceInfoSyncer,
            scope.get(MainEventBus::class, null, null) as MainEventBus,
            scope.get(TokenStore::class, null, null) as TokenStore,
            scope.get(FlowUserStateUseCase::class, null, null) as FlowUserStateUseCase,
            scope.get(ModifyUserAppStateUseCase::class, null, null) as ModifyUserAppStateUseCase,
            scope.get(FlowWristSelfieUploadEventsUseCase::class, null, null) as FlowWristSelfieUploadEventsUseCase,
            scope.get(WristSelfieRepositoryHolder::class, null, null) as WristSelfieRepositoryHolder,
            scope.get(SetUploadStateUseCase::class, null, null) as SetUploadStateUseCase
        )
      }
      3 -> {
        val scope = arg0 as ViewModelScope
        val params = arg1 as ParameterValues
        // The PageData comes from the parameters supplied at resolution time, not from the scope,
        // and the logger tag embeds its string form, so the tag varies with the page data.
        val pageData = params.get(PageData::class) as PageData
        FeedPresenterFactory.createFeedPresenter(pageData, scope.logger("LooksFeedViewModel:$pageData"))
      }
      4 -> {
        val scope = arg0 as ViewModelScope
        val fileNameResolver = scope.get(FileNameResolver::class, null, null) as FileNameResolver
        val application: Application = scope.getApplication()
        LooksFileProcessingViewModel(fileNameResolver, application)
      }
      5 -> {
        // Ids 5 and 14 construct their object with no dependencies and ignore both arguments.
        SharedInstanceHolder()
      }
      6 -> {
        val scope = arg0 as ViewModelScope
        // The second argument is the result of getPrimary() on the resolved StatefulSource, not
        // the source itself.
        CollectionApiImpl(
            scope.get(ClientScope::class, null, null) as ClientScope,
            (scope.get(StatefulSource::class, null, null) as StatefulSource).getPrimary(),
            scope.get(EventEmitter::class, null, null) as EventEmitter
        )
      }
      7 -> {
        val scope = arg0 as ViewModelScope
        // A TIZEN device maps to "tizen", LPFE to "lpfe", and every other type, unknown ones
        // included, to "wear".
        val platformType: DevicePlatform = (scope.get(ConnectedDeviceHolder::class, null, null) as ConnectedDeviceHolder).device.getInfo().platformInfo.type
        val platform: String = when (platformType) {
          DevicePlatform.TIZEN -> {
            "tizen"
          }
          DevicePlatform.LPFE -> {
            "lpfe"
          }
          else -> {
            "wear"
          }
        }
        val watchAppVersionDataSource = scope.get(WatchAppVersionDataSource::class, null, null) as WatchAppVersionDataSource
        // That platform string becomes the qualifier, so a TIZEN device resolves the LookupSource
        // registered under the identifier built from "tizen".
        val lookupDataSource = scope.get(LookupSource::class, CommonUtils.createIdentifier(platform), null) as LookupSource
        val dataSource = scope.get(WatchConnectionStateDataSource::class, null, null) as WatchConnectionStateDataSource
        val keyValueStore = scope.get(KeyValueStore3::class, null, null) as KeyValueStore3
        val dispatcher: ContinuationDispatcher = scope.dispatcher()
        val logger: Logger4 = scope.logger("WearWatchConnectionDataSource")
        // The full implementation is built, with all its dependencies resolved, before the
        // platform is checked; it survives only for the four platforms listed below.
        var connectionDataSource: Any = WatchConnectionDataSourceImpl(lookupDataSource, dataSource, keyValueStore, watchAppVersionDataSource, dispatcher, logger)
        when (platformType) {
          DevicePlatform.TIZEN, DevicePlatform.LPFE, DevicePlatform.WEAR_OS, DevicePlatform.WEAR_OS_WFF -> {
          }
          else -> {
            // Unknown platforms get a no-op data source
            val koinLogger: Logger4 = scope.logger("KoinInit")
            // The error is logged only when the configured level compares at or below Error, while
            // the NoOp replacement happens either way.
            if (koinLogger.config.getLevel().compareTo(LogLevel.Error) <= 0) {
              koinLogger.log(LogLevel.Error, koinLogger.getTag(), "Trying to create a WatchConnectionDataSource for an unknown platform. A no-op implementation will be used.", null)
            }
            connectionDataSource = WatchConnectionDataSource.NoOp()
          }
        }
        connectionDataSource
      }
      8 -> {
        val state = arg1 as ListScrollState
        // Ignores arg0 and packs the state's index and offset into a two-element list, index
        // first.
        listOf(state.index(), state.offset())
      }
      9 -> {
        // Same pattern as id 0, with a different composable.
        ScreenContent(arg0 as ComposerHandle, mergeChangedFlags(1))
        Unit
      }
      10 -> {
        val scope = arg0 as ViewModelScope
        WatchfaceSessionManager(
            scope.get(WatchfaceSessionSource::class, null, null) as WatchfaceSessionSource,
            scope.get(WatchfaceRepository2::class, null, null) as WatchfaceRepository2,
            scope.get(DictationSession::class, null, null) as DictationSession,
            scope.dispatcher()
        )
      }
      11 -> {
        val scope = arg0 as ViewModelScope
        // The dispatcher here is the one registered under the "Default" alias, whereas id 10 takes
        // scope.dispatcher().
        RiiiverRepository(
            scope.get(WatchfaceRepository3::class, null, null) as WatchfaceRepository3,
            scope.get(KeyValueStore3::class, null, null) as KeyValueStore3,
            scope.get(
              ContinuationDispatcher::class,
              CommonUtils.createIdentifierAlias("Default"),
              null
            ) as ContinuationDispatcher,
            scope.get(RiiiverApi::class, null, null) as RiiiverApi,
            scope.get(RiiiverStorage::class, null, null) as RiiiverStorage,
            scope.logger("RiiiverRepository")
        )
      }
      12 -> {
        val scope = arg0 as ViewModelScope
        WatchfaceStoreAccessor(scope.get(WatchfaceStore::class, null, null) as WatchfaceStore)
      }
      13 -> {
        val scope = arg0 as ViewModelScope
        // CloudSyncService is resolved before the other two dependencies, though it is passed
        // last.
        val cloudSyncService = scope.get(CloudSyncService::class, null, null) as CloudSyncService
        WatchfaceCommentPoster(
            scope.get(FormatTimestampDurationUseCase::class, null, null) as FormatTimestampDurationUseCase,
            scope.get(UserAuthHolder::class, null, null) as UserAuthHolder,
            cloudSyncService
        )
      }
      14 -> {
        ProductSlotsBuilder()
      }
      15 -> {
        val scope = arg0 as ViewModelScope
        FlowWristSelfieUploadEventsUseCase(scope.get(WristSelfieRepository::class, null, null) as WristSelfieRepository)
      }
      16 -> {
        val scope = arg0 as ViewModelScope
        FlowWatchfaceSyncProgressUseCase(scope.get(WatchfaceDataSource::class, null, null) as WatchfaceDataSource)
      }
      17 -> {
        val scope = arg0 as ViewModelScope
        IsRiiiverAuthCompleteUseCase(
            scope.get(KeyValueStore3::class, null, null) as KeyValueStore3,
            scope.get(UserAuthHolder::class, null, null) as UserAuthHolder,
            scope.get(RiiiverAuthStore::class, null, null) as RiiiverAuthStore,
            scope.logger("IsRiiiverAuthCompleteUseCase")
        )
      }
      18 -> {
        val old = arg0 as StateSnapshot
        val new = arg1 as StateSnapshot
        // Compares with equals, so this branch yields a Boolean rather than a built object.
        old == new
      }
      else -> {
        // Reached by every id not matched above, negative ones included.
        PanelContent(arg0 as ComposerHandle, mergeChangedFlags(1))
        Unit
      }
    }
  }
}
