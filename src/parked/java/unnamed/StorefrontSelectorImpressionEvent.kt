package unnamed

class StorefrontSelectorImpressionEvent(
    featuredStoreVisitId: String,
    experience: Experience,
    selectorOption: Storefront,
    qualification: Qualification,
) : RequestInfo {
    override val url = "storefront_selector_impression"

    override val parameters: Map<String, String>

    init {
        // The two keys below are put after the shared parameters, so they replace any entries the
        // builder already set under those names.
        parameters =
            buildFeaturedStoreParams(
                featuredStoreVisitId,
                null,
                null,
                experience,
            ).apply {
                put("selector_option", selectorOption.sourceKey)
                put("qualified_by", qualification.analyticsValue)
            }
    }
}
