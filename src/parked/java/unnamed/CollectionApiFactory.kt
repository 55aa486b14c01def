/*
 * Builds a CollectionApiImpl from an HttpClient, the ConfigProvider's base URL and a
 * SessionInvalidationDataSource.
 */
package unnamed

import io.facer.kmm.data.datasources.network.CollectionApiImpl

import kotlin.jvm.functions.Function2

class CollectionApiFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Each dependency is looked up in the scope by class, with null qualifier and parameters. A
     * lookup of the wrong type fails at the cast.
     */
    override fun invoke(
        r: Scope,
        sr: ParametersHolder
    ): Any = CollectionApiImpl(
        httpClient = r.get(HttpClient::class, null, null) as HttpClient,
        baseUrl = (r.get(ConfigProvider::class, null, null) as ConfigProvider).baseUrl(),
        sessionInvalidationDataSource = r.get(SessionInvalidationDataSource::class, null, null) as SessionInvalidationDataSource
    )
}
