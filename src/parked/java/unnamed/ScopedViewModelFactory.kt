/*
 * A Koin definition lambda: its kind chooses what gets built, and each call resolves every
 * dependency from the given scope through scope.b. It then constructs a new object. Kind 0
 * resolves seventeen dependencies and builds LooksMainFeedViewModel. Any other kind resolves three
 * and builds EditUserProfileUpdater. The params holder is accepted but never read.
 */
package unnamed

// Koin definitions: kind 0 builds LooksMainFeedViewModel, any other kind EditUserProfileUpdater.
class ScopedViewModelFactory(val kind: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Only 0 is matched, so any other value, e.g. 1 or -5, builds EditUserProfileUpdater.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (kind) {
        0 -> {
            // Each lookup passes null for both extra arguments and casts the result; a binding of
            // another type throws ClassCastException at the cast.
            val wristSelfieSubmitter = scope.b(WristSelfieSubmitter::class, null, null) as WristSelfieSubmitter
            val flowUserStateUseCase = scope.b(FlowUserStateUseCase::class, null, null) as FlowUserStateUseCase
            val wristSelfieUploader = scope.b(WristSelfieUploader::class, null, null) as WristSelfieUploader
            val modifyUserAppStateUseCase = scope.b(ModifyUserAppStateUseCase::class, null, null) as ModifyUserAppStateUseCase
            val watchfacePlatformFetcher = scope.b(WatchfacePlatformFetcher::class, null, null) as WatchfacePlatformFetcher
            val trackEventUseCase = scope.b(TrackEventUseCase::class, null, null) as TrackEventUseCase
            val uiStateHolder = scope.b(UiStateHolder::class, null, null) as UiStateHolder
            val reportPossibleSystemFailureUseCase = scope.b(ReportPossibleSystemFailureUseCase::class, null, null) as ReportPossibleSystemFailureUseCase
            val getUserByIdUseCase = scope.b(GetUserByIdUseCase::class, null, null) as GetUserByIdUseCase
            val getUserAppStateUseCase = scope.b(GetUserAppStateUseCase::class, null, null) as GetUserAppStateUseCase
            val wristSelfieHolder = scope.b(WristSelfieHolder::class, null, null) as WristSelfieHolder
            val wristSelfieRepositoryHolder = scope.b(WristSelfieRepositoryHolder::class, null, null) as WristSelfieRepositoryHolder
            val watchInstallRepository = scope.b(WatchInstallRepository::class, null, null) as WatchInstallRepository
            val saveWristSelfieUseCase = scope.b(SaveWristSelfieUseCase::class, null, null) as SaveWristSelfieUseCase
            val getConnectedDeviceListingUseCase = scope.b(GetConnectedDeviceListingUseCase::class, null, null) as GetConnectedDeviceListingUseCase
            // The logger is the only lookup given a parameters definition, and a new one is made
            // on each invocation.
            val loggerParameters = LoggerParametersDefinition()
            val logger = scope.b(Logger2::class, null, loggerParameters) as Logger2
            val contextResourceProvider = scope.b(ContextResourceProvider::class, null, null) as ContextResourceProvider
            // Constructor order differs from lookup order: wristSelfieRepositoryHolder and
            // watchInstallRepository come before wristSelfieHolder. Any change here must follow
            // the constructor's parameter list, not the lookups above.
            LooksMainFeedViewModel(
                wristSelfieSubmitter,
                flowUserStateUseCase,
                wristSelfieUploader,
                modifyUserAppStateUseCase,
                watchfacePlatformFetcher,
                trackEventUseCase,
                uiStateHolder,
                reportPossibleSystemFailureUseCase,
                getUserByIdUseCase,
                getUserAppStateUseCase,
                wristSelfieRepositoryHolder,
                watchInstallRepository,
                wristSelfieHolder,
                saveWristSelfieUseCase,
                getConnectedDeviceListingUseCase,
                logger,
                contextResourceProvider
            )
        }
        else -> EditUserProfileUpdater(
            scope.b(GetUserStateUseCase::class, null, null) as GetUserStateUseCase,
            scope.b(SnapshotSlotApi::class, null, null) as SnapshotSlotApi,
            scope.b(SystemFailureReporter::class, null, null) as SystemFailureReporter
        )
    }
}
