/*
 * Labels the event "search_performed" and returns the searched query under the "query" extra key.
 */
package unnamed

class SearchPerformedEvent(query: String) : InteractionEvent {

    private val queryParams = mapOf(QUERY_KEY to query)

    override fun extras(): Map<String, String> {
        return queryParams
    }

    override fun label(): String = "search_performed"

    private companion object {
        const val QUERY_KEY = "query"
    }
}
