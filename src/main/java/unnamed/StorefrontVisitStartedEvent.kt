package unnamed

/**
 * A storefront visit began inside a featured store visit; VisitTracker.startStorefrontVisit sends it. Carries the
 * shared featured-store entries only.
 */
class StorefrontVisitStartedEvent constructor(
        featuredStoreVisitId: String,
        storefrontVisitId: String,
        storefront: Storefront,
        experience: Experience
) : InteractionEvent {
    val params: Map<String, String> =
        buildFeaturedStoreParams(featuredStoreVisitId, storefrontVisitId, storefront, experience)

    override fun extras(): Map<String, String> {
        return params
    }

    override fun label(): String {
        return "storefront_visit_started"
    }
}
