/*
 * Aims the request at the comment API's base URL, then sets the encoded path to the comments
 * route.
 */
package unnamed

class ApiUrlBuilder(private val apiHolder: WatchfaceCommentApi) : Function2<UrlBuilder, UrlBuilder, Unit> {
    override fun invoke(u: UrlBuilder, endpoint: UrlBuilder) {
        val apiUrl = apiHolder.environment.config.baseUrl
        UrlBuilders.takeFrom(u, apiUrl)
        UrlPaths.setEncodedPath(u, WatchfaceCommentRoute.Comments)
    }
}
