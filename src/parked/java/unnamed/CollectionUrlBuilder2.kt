/*
 * Appends the environment's API endpoint to the URL builder and sets its encoded path to the
 * collection path; the second argument is not read.
 */
package unnamed

import io.facer.kmm.data.datasources.network.CollectionApiImpl

class CollectionUrlBuilder2(
    private val api: CollectionApiImpl
) : Function2<UrlBuilder, UrlBuilder, Unit> {
        override fun invoke(url: UrlBuilder, it: UrlBuilder) {
            url.appendUrl(api.environment.config.apiEndpoint)
            url.encodedPath(ApiPaths.Collection)
        }
    }
