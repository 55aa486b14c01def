/*
 * Koin definition that builds a QuadService from four dependencies resolved from the scope by
 * type; the parameters are ignored.
 */
package unnamed

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class QuadServiceFactory : Function2<Scope, ParametersHolder, QuadService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): QuadService {
        return QuadService(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
