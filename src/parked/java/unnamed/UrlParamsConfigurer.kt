/*
 * Sets up a feed request URL: applies the environment's base URL, appends a fixed path, and adds
 * two parameters, includeUserLists set to true and includeWristSelfies taken from the constructor
 * flag.
 */
package unnamed

class UrlParamsConfigurer(
    val request: FeedRequest,
    val parameters: ParametersBuilder,
    val includeWristSelfies: Boolean
) : (UrlBuilder, UrlBuilder) -> Unit {
    override operator fun invoke(p1: UrlBuilder, p2: UrlBuilder) {
        UrlHelpers.applyUrl(p1, this.request.settings.environment.baseUrl)
        DensityProvider2.appendPath(p1, StoreSectionsFunction.Paths.value)
        val fm = this.parameters
        val key = "includeUserLists"
        val value = true
        UGC.putParameter(fm, key, value)
        UGC.putParameter(fm, "includeWristSelfies", this.includeWristSelfies)
    }
}
