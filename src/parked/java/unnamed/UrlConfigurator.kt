/*
 * Sets a URL builder's base URL from the API environment, then sets its encoded path to a fixed
 * path.
 */
package unnamed

import io.facer.kmm.data.datasources.network.UserApiImpl

class UrlConfigurator(val apiService: UserApiImpl) : Function2<iK3, iK3, Unit> {
    override fun invoke(builder: iK3, other: iK3) {
        UrlPathBuilder.applyBaseUrl(builder, apiService.environment.api.baseUrl)
        UrlSerializer.setEncodedPath(
            builder,
            UrlPaths.instance.path
        )
    }
}
