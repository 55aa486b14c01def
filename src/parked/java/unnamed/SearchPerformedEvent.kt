package unnamed

class SearchPerformedEvent(query: String) : Labeled {

    /**
     * Built once per event; parameters() returns the same map every call.
     */
    private val queryParams = mapOf(QUERY_KEY to query)

    override fun parameters(): Map<String, String> {
        return queryParams
    }

    override val label
        get() = "search_performed"

    private companion object {
        const val QUERY_KEY = "query"
    }
}
