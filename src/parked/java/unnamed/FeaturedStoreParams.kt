package unnamed

/**
 * The parameters that every featured-store analytics event carries.
 */
fun buildFeaturedStoreParams(
    featuredStoreVisitId: String,
    storefrontVisitId: String?,
    storefront: Storefront?,
    experience: Experience,
): MutableMap<String, String> = mutableMapOf<String, String>().apply {
    this.put("schema_version", "1")
    this.put("featured_store_visit_id", featuredStoreVisitId)
    this.put("storefronts_experience", experience.analyticsValue)

    // Optional keys are left out rather than written as empty strings.
    if (storefrontVisitId != null) {
        this.put("storefront_visit_id", storefrontVisitId)
    }

    if (storefront != null) {
        this.put("storefront", storefront.sourceKey)
    }
}
