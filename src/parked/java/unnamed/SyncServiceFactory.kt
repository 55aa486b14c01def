/*
 * Builds a SyncService from the scope's UserAuthRepository and KeyValueStore and ignores the given
 * parameters.
 */
package unnamed

class SyncServiceFactory() : Function2<Scope, ParametersHolder, Any> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return SyncService(
            scope.get(UserAuthRepository::class, null, null) as UserAuthRepository
            , scope.get(KeyValueStore::class, null, null) as KeyValueStore
        )
    }
}
