/*
 * Koin definition factory that ignores scope and parameters, references DispatcherHolder first so
 * that object is loaded, then returns SharedDefaults2.MainDispatchers.
 */
package unnamed

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FactoryProvider : (Scope, ParametersHolder) -> Any {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        DispatcherHolder
        return SharedDefaults2.MainDispatchers
    }
}
