/*
 * Koin definition callback that builds UpsellTimingStore for index 0 and AppInfoRepository for any
 * other index, taking dependencies from the scope.
 */
package unnamed

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class DependencyFactory8(val index: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return when (index) {
            0 -> UpsellTimingStore(
                scope.get<PersistentDataSource>(),
                scope.get<TimeUtil>()
            )
            else -> AppInfoRepository(scope.get<AppInfoDataSource>())
        }
    }
}
