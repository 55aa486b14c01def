/*
 * A Koin definition building PingApiImpl from the scope: three dependencies resolved directly, the
 * ConfigProvider's provided value, and the dispatcher named "PingAPI"; parameters are ignored.
 */
package unnamed

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PingApiFactory : Function2<Scope, ParametersHolder, PingApiImpl> {
    override fun invoke(scope: Scope, holders: ParametersHolder): PingApiImpl = PingApiImpl(
        scope.get(),
        scope.get<ConfigProvider>().provide(),
        DispatcherProvider.forName(
            scope,
            "PingAPI",
        ),
        scope.get(),
        scope.get(),
    )
}
