package unnamed

import io.facer.kmm.data.datasources.network.CollectionApiImpl

class CollectionUrlBuilder(private val collectionApi: CollectionApiImpl) : Function2<UrlBuilder, UrlBuilder, Unit> {
    /**
     * The base URL is applied before the path, so the collections route is what remains as path.
     */
    override fun invoke(url: UrlBuilder, it: UrlBuilder) {
        UrlBuilders.takeFrom(url, collectionApi.environment.config.baseUrl)
        UrlPaths.setEncodedPath(url, CollectionRoute.Collections)
    }
}
