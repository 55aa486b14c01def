/*
 * Fetches pricing through the repository API and maps the result before returning it.
 */
package unnamed

class PricingFetcher(private val repository: AiTokenProvider) {
    suspend fun fetch(scope: TokenApiSession): Any? {
        return Results.mapResult(repository.api.fetchPricing(scope), ResultMapper(3))
    }
}
