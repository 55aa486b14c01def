/*
 * Points builder1 at the client environment's base URL, then applies the unfollow-user path.
 * builder2 is ignored.
 */
package unnamed

import io.facer.kmm.data.datasources.network.UserApiImpl

class UrlBuilderConfigurer(
    val client: UserApiImpl
) : Function2<UrlBuilder, UrlBuilder, Unit> {
    override fun invoke(builder1: UrlBuilder, builder2: UrlBuilder) {
        UrlPathBuilder.applyUrl(builder1, client.environment.builder.baseUrl)
        UrlSerializer.applyPath(
                builder1,
                UnfollowUserFunction.UNFOLLOW_USER.value
        )
    }
}
