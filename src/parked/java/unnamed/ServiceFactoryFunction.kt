/*
 * Koin definition factory chosen by index: index 0 builds the sync HTTP client from the scope's
 * context, config, current environment and tagged dependency; any other index builds the publisher
 * API client.
 */
package unnamed

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceFactoryFunction(private val definitionIndex: Int) : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (definitionIndex) {
            0 -> VeeSyncApiHttpClient(
                ScopeDefinitions.context(scope),
                scope.get<SyncApiConfig>(),
                scope.get<EnvironmentProvider>().current(),
                ScopeDefinitions.forTag(scope, "VEESync")
            )
            else -> PublisherApiClient(scope.get<PublisherHttpClient>())
        }
    }
}
