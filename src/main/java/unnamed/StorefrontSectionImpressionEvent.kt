/*
 * Builds a storefront section impression analytics event: the constructor computes its string
 * property map once from the featured-store parameters, the section context and the qualification,
 * and extras later returns that same map.
 */
package unnamed

class StorefrontSectionImpressionEvent(
    featuredStoreVisitId: String,
    storefrontVisitId: String,
    experience: Experience,
    context: StoreSectionAnalyticsContext,
    qualification: Qualification
) : InteractionEvent {

    val properties: Map<String, String>

    init {
        properties = buildFeaturedStoreParams(
            featuredStoreVisitId,
            storefrontVisitId,
            context.storefront,
            experience
        ).also { eventProperties ->
            eventProperties.putSectionAnalytics(context)
            // Set after putSectionAnalytics, so it replaces any qualified_by entry that call may
            // have added.
            eventProperties["qualified_by"] = qualification.analyticsValue
        }
    }

    /**
     * The event's properties are sent as its parameters.
     */
    override fun extras(): Map<String, String> {
        return properties
    }

    override fun label(): String {
        return "storefront_section_impression"
    }
}
