/*
 * Builds an interaction event labelled storefront_visit_ended. Its extras are the shared
 * featured-store params plus visit duration, deepest display position, unique sections viewed and
 * content clicks. All of these are converted to strings once, in init.
 */
package unnamed

class StorefrontVisitEndedEvent constructor(
        featuredStoreVisitId: String,
        storefrontVisitId: String,
        storefront: Storefront,
        experience: Experience,
        durationMs: Long,
        maxDisplayPosition: Int,
        visibleSections: Int,
        clicks: Int
) : InteractionEvent {
    val params: Map<String, String>

    /**
     * Each put below overwrites any same key already returned by buildFeaturedStoreParams.
     */
    init {
        val map = buildFeaturedStoreParams(featuredStoreVisitId, storefrontVisitId, storefront, experience)
        map["duration_ms"] = durationMs.toString()
        map["max_display_position"] = maxDisplayPosition.toString()
        map["unique_sections_viewed"] = visibleSections.toString()
        map["content_clicks"] = clicks.toString()
        params = map
    }

    override fun extras(): Map<String, String> {
        return params
    }

    override fun label(): String {
        return "storefront_visit_ended"
    }
}
