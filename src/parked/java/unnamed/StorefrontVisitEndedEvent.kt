package unnamed

class StorefrontVisitEndedEvent constructor(
        featuredStoreVisitId: String,
        storefrontVisitId: String,
        storefront: Storefront,
        experience: Experience,
        durationMs: Long,
        maxDisplayPosition: Int,
        uniqueSectionsViewed: Int,
        contentClicks: Int
) : RequestInfo {
    val params: Map<String, String>

    init {
        // Metrics are written after the shared featured-store entries, so a shared key with the
        // same name would be replaced.
        val map = buildFeaturedStoreParams(featuredStoreVisitId, storefrontVisitId, storefront, experience)
        map["duration_ms"] = durationMs.toString()
        map["max_display_position"] = maxDisplayPosition.toString()
        map["unique_sections_viewed"] = uniqueSectionsViewed.toString()
        map["content_clicks"] = contentClicks.toString()
        params = map
    }

    /**
     * Returns the event parameters as the headers, so every metric below travels as a header value
     * and not in the body.
     */
    override fun headers(): Map<String, String> {
        return params
    }

    override fun url(): String {
        return "storefront_visit_ended"
    }
}
