package unnamed

import io.facer.kmm.data.datasources.network.CollectionApiImpl
import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import io.ktor.http.takeFrom

/** Addresses a collection request: the environment's server, then the function's route. */
class CollectionUrlBuilder(
    private val collectionApi: CollectionApiImpl,
    private val route: FunctionUrl,
) : Function2<URLBuilder, URLBuilder, Unit> {
    /**
     * The base URL is applied before the path, so the collections route is what remains as path.
     */
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.takeFrom(collectionApi.environment.config.baseUrl)
        url.encodedPath = "/" + route.functionUrl
    }
}
