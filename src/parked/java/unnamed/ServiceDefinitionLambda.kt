/*
 * Each invoke resolves its dependencies from the given Scope and constructs a new instance;
 * parameters is never read.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Definition bodies for the dependency container: kind 0 builds the [UserCacheDataSource],
 * any other kind the [UserRepository].
 */
class ServiceDefinitionLambda(@JvmField val kind: Int) : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        // Any kind other than 0, including negative values, falls through to the repository
        // branch.
        return when (kind) {
            0 -> {
                val storage = scope.get(UserStorage::class, null, null) as UserStorage
                // Only the coroutine scope is looked up under the MainScope qualifier; storage and
                // the remote source are resolved without one.
                val mainScopeName = Qualifiers.named("MainScope")
                val mainScope = scope.get(CoroutineScope::class, mainScopeName, null) as CoroutineScope
                val dispatcher = ScopeExtensions.getDispatcher(scope)
                val logger = ScopeExtensions.getLogger(scope, "UserCacheDataSource")
                UserCacheDataSource(storage, mainScope, dispatcher, logger)
            }
            else -> {
                val storage = scope.get(UserStorage::class, null, null) as UserStorage
                val remote = scope.get(UserRemoteDataSource::class, null, null) as UserRemoteDataSource
                UserRepository(storage, remote)
            }
        }
    }
}
