/*
 * Koin definition lambda that builds one of two objects from the scope, chosen by kind: 0 yields a
 * UserListFragment, any other value a FeaturedPopupSelector. The ParametersHolder is ignored, and
 * every lookup passes a null qualifier and null parameters, so each type must be resolvable
 * unqualified in the scope or Koin throws.
 */
package unnamed

import io.facer.kmm.data.datasources.network.UserApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FactoryDefinition(private val kind: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        when (kind) {
            0 -> {
                // The middle argument comes from QualifierFactory.forScope rather than from a
                // scope lookup.
                return UserListFragment(scope.get(FollowRepository::class, null, null), QualifierFactory.forScope(scope), scope.get(UserApi::class, null, null))
            }
            else -> {
                val clock = scope.get<Clock>(Clock::class, null, null)
                val userAppStateHolder = scope.get<UserAppStateHolder>(UserAppStateHolder::class, null, null)
                val stateProvider = scope.get<StateProvider>(StateProvider::class, null, null)
                val getAppInfoUseCase = scope.get<GetAppInfoUseCase>(GetAppInfoUseCase::class, null, null)
                val authRepository = scope.get<AuthRepository>(AuthRepository::class, null, null)
                val localizer = scope.get<Localizer>(Localizer::class, null, null)
                val getUserByIdUseCase = scope.get<GetUserByIdUseCase>(GetUserByIdUseCase::class, null, null)
                val remoteStoreReader = scope.get<RemoteStoreReader>(RemoteStoreReader::class, null, null)
                val getPlatformInfoUseCase = scope.get<GetPlatformInfoUseCase>(GetPlatformInfoUseCase::class, null, null)
                val featureFlagChecker = scope.get<FeatureFlagChecker>(FeatureFlagChecker::class, null, null)
                // localizer is passed ahead of authRepository, the reverse of their fetch order;
                // the final argument comes from QualifierFactory.named with the name
                // GetFeaturedPopupUseCase.
                return FeaturedPopupSelector(clock, userAppStateHolder, stateProvider, getAppInfoUseCase, localizer, authRepository, getUserByIdUseCase, remoteStoreReader, getPlatformInfoUseCase, featureFlagChecker, QualifierFactory.named(scope, "GetFeaturedPopupUseCase"))
            }
        }
    }
}
