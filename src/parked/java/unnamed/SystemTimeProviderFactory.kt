/*
 * Builds a SystemTimeRepository from the scope's IO dispatcher and its SystemTimeDataSource; the
 * parameters holder is never read.
 */
package unnamed

class SystemTimeProviderFactory : Function2<Scope, ParametersHolder, SystemTimeRepository> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SystemTimeRepository {
        return SystemTimeRepository(
            scope.ioDispatcher(),
            scope.get(SystemTimeDataSource::class, null, null)
        )
    }
}
