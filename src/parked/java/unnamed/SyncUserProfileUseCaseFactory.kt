/*
 * Builds a SyncUserProfileUseCase by resolving four dependencies from the module scope, each
 * looked up by class with null for both other arguments. A failed resolve or cast throws, and then
 * no use case is created.
 */
package unnamed

class SyncUserProfileUseCaseFactory : Function2<ModuleScope, InjectionParameters, SyncUserProfileUseCase> {

    override fun invoke(p1: ModuleScope, p2: InjectionParameters): SyncUserProfileUseCase {
        // The argument order must match the constructor: app state repository, profile updater,
        // authentication holder, then device provider.
        return SyncUserProfileUseCase(
            p1.resolve(
                UserAppStateRepository::class,
                null,
                null
            ) as UserAppStateRepository,
            p1.resolve(
                UserProfileUpdater::class,
                null,
                null
            ) as UserProfileUpdater,
            p1.resolve(
                UserAuthenticationHolder::class,
                null,
                null
            ) as UserAuthenticationHolder,
            p1.resolve(
                ConnectedDeviceProvider::class,
                null,
                null
            ) as ConnectedDeviceProvider
        )
    }
}
