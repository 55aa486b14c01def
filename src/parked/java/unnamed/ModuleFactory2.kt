/*
 * Builds one of two repositories from scoped dependencies, chosen by kind. 0 gives a
 * WatchBoxRepository using the dispatcher from DispatcherProvider.dispatcher. Any other value
 * gives a VeeSyncRepository using the dispatcher named "VEESync".
 */
package unnamed

class ModuleFactory2(
    private val kind: Int
) : (Scope, ParametersHolder) -> Any? {

    override fun invoke(scope: Scope, params: ParametersHolder): Any = when (kind) {
        0 -> {
            val params = WatchBoxRepository(
                localDataSource = scope.get<WatchBoxIdCacheDataSource>(null, null),
                collectionApi = scope.get<CollectionApi>(null, null),
                authRepository = scope.get<AuthRepository>(null, null),
                unconfinedDispatcher = DispatcherProvider.dispatcher(scope)
            )
            params
        }
        else -> {
            val params = VeeSyncRepository(
                remoteDataSource = scope.get<TagFetcher>(null, null),
                unconfinedDispatcher = DispatcherProvider.named(scope, "VEESync")
            )
            params
        }
    }
}
