/*
 * Builds objects from a dependency scope, choosing what to build by the kind fixed at
 * construction. Kind 0 resolves four services and builds a DeleteCurrentUserViewModel; any other
 * kind resolves a WatchConnectionRepository and wraps it in a Factory. Each resolved object is
 * cast, so a mismatched type throws ClassCastException.
 */
package unnamed

class ViewModelFactory14(private val kind: Int) : Function2<ModuleScope, DefinitionParameters, Any?> {

    override fun invoke(scope: ModuleScope, params: DefinitionParameters): Any? {
        when (kind) {
            0 -> {
                val reflection: KoinRoot = Reflection.factory

                val repository = scope.get(reflection.classOf(Repository::class.java), null, null) as Repository
                val localizer = scope.get(reflection.classOf(Localizer::class.java), null, null) as Localizer
                val authHandler = scope.get(reflection.classOf(UserAuthenticationHandler::class.java), null, null) as UserAuthenticationHandler
                val deviceProvider = scope.get(reflection.classOf(ConnectedDeviceProvider::class.java), null, null) as ConnectedDeviceProvider

                // Argument order differs from lookup order: the authentication handler comes
                // before the localizer.
                return DeleteCurrentUserViewModel(repository, authHandler, localizer, deviceProvider)
            }
            else -> {
                return Factory(
                    scope.get(Reflection.factory.classOf(WatchConnectionRepository::class.java), null, null) as WatchConnectionRepository
                )
            }
        }
    }

}
