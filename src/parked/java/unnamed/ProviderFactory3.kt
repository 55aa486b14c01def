/*
 * Builds a RemoteApiRepository from the RemoteApi resolved in the given scope and ignores the
 * parameters.
 */
package unnamed

class RemoteApiRepositoryFactory : (Scope, ParametersHolder) -> RemoteApiRepository {
    override fun invoke(scope: Scope, it: ParametersHolder): RemoteApiRepository {
        return RemoteApiRepository(scope.get<RemoteApi>(RemoteApi::class, null, null))
    }
}
