/*
 * Builds a SystemTimeUseCase from a dispatcher provider and a StateProvider, both resolved from
 * the given scope; params is ignored.
 */
package unnamed

class SystemTimeUseCaseFactory : Function2<Scope, ParametersHolder, SystemTimeUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): SystemTimeUseCase {
        val dispatcherProvider = DispatcherResolver.resolve(scope)
        val state = scope.get(
            StateProvider::class, null, null
        ) as StateProvider

        return SystemTimeUseCase(dispatcherProvider, state)
    }
}
