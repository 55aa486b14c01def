/*
 * Builds the interaction event for a storefront selector click: featured-store parameters plus the
 * chosen option's source key, computed once when the event is constructed.
 */
package unnamed

class StorefrontSelectorClickEvent(
  featuredStoreVisitId: String,
  experience: Experience,
  selectorOption: Storefront
) : InteractionEvent {

  val parameters: Map<String, String>

  init {
    // The returned map is written to afterwards, so buildFeaturedStoreParams must return a mutable
    // map.
    val map = buildFeaturedStoreParams(
        featuredStoreVisitId = featuredStoreVisitId,
        storefrontVisitId = null,
        storefront = null,
        experience = experience
    )
    map["selector_option"] = selectorOption.sourceKey
    parameters = map
  }

  override fun label(): String {
    return "storefront_selector_clicked"
  }

  /**
   * The click parameters are sent as the event's parameters.
   */
  override fun extras(): Map<String, String> {
    return parameters
  }
}
