/*
 * Builds an analytics interaction event for a storefront selector impression. It starts from the
 * featured-store parameters and adds the storefront source key and the qualification's analytics
 * value, which replace any base entries that share those keys.
 */
package unnamed

class StorefrontSelectorImpressionEvent(
    featuredStoreVisitId: String,
    experience: Experience,
    storefront: Storefront,
    qualification: Qualification,
) : InteractionEvent {
    val parameters: Map<String, String>

    init {
        parameters =
            buildFeaturedStoreParams(
                featuredStoreVisitId,
                null,
                null,
                experience,
            ).apply {
                put("selector_option", storefront.sourceKey)
                put("qualified_by", qualification.analyticsValue)
            }
    }

    override fun label(): String = "storefront_selector_impression"

    override fun extras(): Map<String, String> = parameters
}
