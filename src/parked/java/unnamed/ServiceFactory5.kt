/*
 * Builds one of two objects for a dependency container, chosen by kind: kind 0 yields a
 * WristSelfieRepositoryImpl and every other value a MarkFeaturedPopupShownUseCase. The parameters
 * argument is never read.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApi

class ServiceFactory5(private val kind: Int) : Function2<ModuleScope, DefinitionParameters, Any> {
    override fun invoke(scope: ModuleScope, parameters: DefinitionParameters): Any {
        when (kind) {
            0 -> {
                // Each dependency is looked up by class, with both extra arguments null, and cast
                // to its type.
                val localSource = scope.get(LocalSource::class, null, null) as LocalSource
                val wristSelfieApi = scope.get(WristSelfieApi::class, null, null) as WristSelfieApi
                val remoteSource = scope.get(RemoteSource::class, null, null) as RemoteSource
                val userAuthRepository = scope.get(UserAuthRepository::class, null, null) as UserAuthRepository
                val selfieRepository = scope.get(SelfieRepository::class, null, null) as SelfieRepository
                val feedStore = scope.get(WristSelfieFeedStore::class, null, null) as WristSelfieFeedStore
                val dispatcher = QualifierFactory.dispatcher(scope)
                val logger = QualifierFactory.logger(scope, "CreateWristSelfieRepository")

                // Arguments follow the constructor order, which differs from lookup order:
                // dispatcher comes fifth, before selfieRepository.
                return WristSelfieRepositoryImpl(
                    localSource,
                    wristSelfieApi,
                    remoteSource,
                    userAuthRepository,
                    dispatcher,
                    selfieRepository,
                    feedStore,
                    logger
                )
            }
            else -> {
                // Clock and ModifyUserAppStateUseCase are resolved inline in argument order.
                return MarkFeaturedPopupShownUseCase(
                    scope.get(Clock::class, null, null) as Clock,
                    scope.get(ModifyUserAppStateUseCase::class, null, null) as ModifyUserAppStateUseCase
                )
            }
        }
    }
}
