/*
 * Two-argument factory whose result depends on factoryKind: 0 builds a WatchConnectionViewModel
 * from nineteen scope lookups, and any other value builds a MigrateLegacyPreferencesUseCase. The
 * first argument is cast to ModuleScope and the second to ParametersHolder, so other types throw
 * ClassCastException. Each branch also passes a value from QualifierFactory.withTag, tagged with
 * that branch's own name.
 */
package unnamed

class DependencyFactory8(private val factoryKind: Int) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (factoryKind) {
            0 -> {
                val scope = p1 as ModuleScope
                // This cast only checks the argument's type; the parameters are never read.
                p2 as ParametersHolder
                // Each get looks up a dependency by class alone, with no qualifier and no
                // parameters.
                val sortingFactory: WatchSortingFactory = scope.get(WatchSortingFactory::class, null, null)
                val modifyUserAppState: ModifyUserAppStateUseCase =
                    scope.get(ModifyUserAppStateUseCase::class, null, null)
                val connectionHolder: WatchConnectionHolder2 = scope.get(WatchConnectionHolder2::class, null, null)
                val stateSource: OnboardingStateSource = scope.get(OnboardingStateSource::class, null, null)
                val deviceSaver: WatchDeviceSaver = scope.get(WatchDeviceSaver::class, null, null)
                // Lookup order differs from argument order: stringResolver is passed to the
                // constructor before deviceSaver.
                val stringResolver: StringResolver = scope.get(StringResolver::class, null, null)
                val placeholder: PlaceholderObject = scope.get(PlaceholderObject::class, null, null)
                val trackEvent: TrackEventUseCase = scope.get(TrackEventUseCase::class, null, null)
                val fetchRemoteValues: FetchRemoteValuesUseCase =
                    scope.get(FetchRemoteValuesUseCase::class, null, null)
                val remoteStoreReader: RemoteStoreReader = scope.get(RemoteStoreReader::class, null, null)
                val authenticationHandler: UserAuthenticationHandler =
                    scope.get(UserAuthenticationHandler::class, null, null)
                val flowUserState: FlowUserStateUseCase = scope.get(FlowUserStateUseCase::class, null, null)
                val flowConnectedDeviceListing: FlowConnectedDeviceListingUseCase =
                    scope.get(FlowConnectedDeviceListingUseCase::class, null, null)
                val getConnectedDeviceListing: GetConnectedDeviceListingUseCase =
                    scope.get(GetConnectedDeviceListingUseCase::class, null, null)
                val getUserById: GetUserByIdUseCase = scope.get(GetUserByIdUseCase::class, null, null)
                val userPropertyReporter: UserPropertyReporter = scope.get(UserPropertyReporter::class, null, null)
                val viewModelErrors: ViewModelErrors = scope.get(ViewModelErrors::class, null, null)
                val factory: Factory = scope.get(Factory::class, null, null)
                val settingsSource: OnboardingSettingsSource = scope.get(OnboardingSettingsSource::class, null, null)
                // Arguments are positional, so their order must match the constructor's; the last
                // is a tagged value built from the scope with the OnboardingVM tag.
                WatchConnectionViewModel(
                    sortingFactory,
                    modifyUserAppState,
                    connectionHolder,
                    stateSource,
                    stringResolver,
                    deviceSaver,
                    placeholder,
                    trackEvent,
                    fetchRemoteValues,
                    remoteStoreReader,
                    authenticationHandler,
                    flowUserState,
                    flowConnectedDeviceListing,
                    getConnectedDeviceListing,
                    getUserById,
                    userPropertyReporter,
                    viewModelErrors,
                    factory,
                    settingsSource,
                    QualifierFactory.withTag(scope, "OnboardingVM")
                )
            }
            else -> {
                // Every factoryKind other than 0, including negative values, falls into this
                // branch.
                val scope = p1 as ModuleScope
                p2 as ParametersHolder
                // Builds the migration use case from the device and auth repositories plus a value
                // tagged for this use case.
                MigrateLegacyPreferencesUseCase(
                    scope.get(DeviceRepositoryBase::class, null, null),
                    scope.get(AuthRepository::class, null, null),
                    QualifierFactory.withTag(scope, "MigrateLegacyPreferencesUseCase")
                )
            }
        }
    }
}
