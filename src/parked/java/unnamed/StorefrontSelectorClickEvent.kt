package unnamed

class StorefrontSelectorClickEvent(
  featuredStoreVisitId: String,
  experience: Experience,
  selectorOption: Storefront
) : RequestInfo {

  val parameters: Map<String, String>

  init {
    val map = SharedUtils.buildFeaturedStoreParams(
        featuredStoreVisitId = featuredStoreVisitId,
        selectedTabName = null,
        tabId = null,
        experience = experience
    )
    // Put after the shared parameters, so this value replaces any selector_option key already in
    // the map.
    map["selector_option"] = selectorOption.sourceKey
    parameters = map
  }

  override fun url(): String {
    return "storefront_selector_clicked"
  }

  /**
   * The click parameters are sent as headers, not in the body.
   */
  override fun headers(): Map<String, String> {
    return parameters
  }
}
