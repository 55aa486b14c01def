/*
 * Builds an ApiRepository around an ApiService resolved from the receiver scope, ignoring the
 * parameters.
 */
package unnamed

class RepositoryFactory : Function2<Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, parameters: Any?): Any? {
        val scope = receiver as Scope
        parameters as ParametersHolder
        return ApiRepository(scope.b(ApiService::class, null, null))
    }
}
