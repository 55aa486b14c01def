/*
 * Resolves every constructor argument from the given scope by class with no qualifier or
 * parameters, so each dependency must already be registered there; the injection parameters passed
 * in are not used.
 */
package unnamed

/** Builds a view model (variant 0) or a presenter (any other variant) from a scope. */
class ViewModelFactory13(
    val variant: Int,
) : Function2<ModuleScope, InjectionParameters, Any> {
    override fun invoke(scope: ModuleScope, parameters: InjectionParameters): Any {
        // Only variant 0 yields MainViewModel; every other value, negatives included, yields
        // ListingPresenter, e.g. variant 1 resolves just ListingDataSource.
        return when (variant) {
            0 -> MainViewModel(
                scope.get(SettingsStore::class, null, null),
                scope.get(UserProfileUseCase::class, null, null),
                scope.get(ConnectedDeviceProvider::class, null, null),
                scope.get(SyncUseCase::class, null, null),
                scope.get(ResourceProvider::class, null, null),
                scope.get(SubscriptionRepository::class, null, null),
                scope.get(WatchRepository::class, null, null),
                scope.get(ThemeRepository::class, null, null),
                scope.get(TrackingService::class, null, null),
                scope.get(StorageService::class, null, null),
                scope.get(LoggerService::class, null, null),
                scope.get(FeatureFlagUseCase::class, null, null),
                scope.get(ModalPresenter::class, null, null)
            )
            else -> ListingPresenter(
                scope.get(ListingDataSource::class, null, null)
            )
        }
    }
}
