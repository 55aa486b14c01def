/*
 * Builds a DataRepository from three dependencies that are resolved by type from the receiver
 * scope; the parameters are cast but not used.
 */
package unnamed

class CompositeDependencyFactory : Function2<Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, parameters: Any?): Any? {
        val scope = receiver as Scope
        parameters as ParametersHolder
        return DataRepository(
            scope.b(RemoteDataSource::class, null, null),
            scope.b(LocalDataSource::class, null, null),
            scope.b(DispatcherProvider::class, null, null)
        )
    }
}
