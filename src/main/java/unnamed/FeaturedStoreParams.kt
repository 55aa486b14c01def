/*
 * Builds the string maps that featured-store analytics events carry. buildFeaturedStoreParams
 * starts a new map with the visit and experience fields, and putSectionAnalytics adds one
 * section's fields to such a map in place.
 */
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

    // A null storefront visit or storefront leaves its key out of the map.
    if (storefrontVisitId != null) {
        this.put("storefront_visit_id", storefrontVisitId)
    }

    if (storefront != null) {
        this.put("storefront", storefront.sourceKey)
    }
}

/** The section fields of a featured-store analytics event. */
fun MutableMap<String, String>.putSectionAnalytics(context: StoreSectionAnalyticsContext) {
    this["section_id"] = context.sectionId
    this["section_label"] = context.sectionLabel
    this["section_type"] = context.sectionType.analyticsValue
    // Numbers go in as decimal text, so an order of 3 is stored as "3".
    this["authored_order"] = context.authoredOrder.toString()
    this["source_position"] = context.sourcePosition.toString()
    this["display_position"] = context.displayPosition.toString()
    this["section_count"] = context.sectionCount.toString()
    this["is_generated_section"] = context.isGeneratedSection.toString()
    this["discovery_mode"] = context.discoveryMode.analyticsValue
    // Only a section that has a carousel position gets this key.
    context.carouselPosition?.let { this["carousel_position"] = it.toString() }
}
