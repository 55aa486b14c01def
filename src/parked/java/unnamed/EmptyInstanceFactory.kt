/*
 * Koin definition factory that ignores its scope and parameters and builds a new SharedInstance on
 * every call.
 */
package unnamed

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmptyInstanceFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return SharedInstance()
    }
}
