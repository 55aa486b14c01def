/*
 * Koin factory that builds each object by resolving its constructor dependencies from the
 * definition scope; the id given at construction picks which object is built.
 */
package unnamed

import org.koin.core.error.DefinitionParameterException

/**
 * Koin definitions: [definitionId] 0 builds a [UserListViewModel] from the tag passed as parameter,
 * any other value builds an [UpdateFollowStatusUseCase].
 */
class KoinDefinitionFunction(@JvmField val definitionId: Int) :
    Function2<DefinitionScope, DefinitionParameters, Any> {

    override fun invoke(scope: DefinitionScope, parameters: DefinitionParameters): Any {
        // Any id other than 0, including negative ones, takes the else branch.
        return when (definitionId) {
            0 -> {
                // The tag must be supplied as a String parameter; when none is found, a
                // DefinitionParameterException naming the full String type is thrown before any
                // dependency is resolved.
                val tag = (parameters.getOrNull(String::class)
                    ?: throw DefinitionParameterException(
                        "No value found for type '${KClassNames.fullName(String::class)}'"
                    )) as String
                // Each dependency is looked up by class with no qualifier and no parameters, then
                // cast with as, so a value of another type throws ClassCastException.
                val userFollowerRepository =
                    scope.get(UserFollowerRepository::class, null, null) as UserFollowerRepository
                val contextResourceProvider =
                    scope.get(ContextResourceProvider::class, null, null) as ContextResourceProvider
                val getUserListByIdUseCase =
                    scope.get(GetUserListByIdUseCase::class, null, null) as GetUserListByIdUseCase
                val getUserFollowingUseCase =
                    scope.get(GetUserFollowingUseCase::class, null, null) as GetUserFollowingUseCase
                val trackEventUseCase =
                    scope.get(TrackEventUseCase::class, null, null) as TrackEventUseCase
                val updateFollowStatusUseCase =
                    scope.get(UpdateFollowStatusUseCase::class, null, null) as UpdateFollowStatusUseCase
                // The logger comes from the same scope, named after the view model.
                val logger = ScopeLoggers.loggerFor(scope, "UserListViewModel")
                // Arguments are passed by position in an order different from the resolution order
                // above; the resource provider goes second to last and the following use case
                // comes after tracking.
                UserListViewModel(
                    tag,
                    userFollowerRepository, getUserListByIdUseCase,
                    trackEventUseCase, getUserFollowingUseCase,
                    updateFollowStatusUseCase, contextResourceProvider, logger
                )
            }
            else -> UpdateFollowStatusUseCase(
                scope.get(UserFollowingRepository::class, null, null) as UserFollowingRepository,
                scope.get(UserAuthenticationRepository::class, null, null) as UserAuthenticationRepository,
                scope.get(UserEventsRepository::class, null, null) as UserEventsRepository
            )
        }
    }
}
