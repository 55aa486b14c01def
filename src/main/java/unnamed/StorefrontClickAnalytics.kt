/*
 * Builds a storefront click event once, at construction. Its name embeds the content type, and its
 * properties start from the shared featured-store parameters, then gain section and content
 * fields. Nothing changes after init, so label() and extras() just return the stored values.
 */
package unnamed

/**
 * The click on a featured-store content item: label() is the event name, extras() its properties.
 */
class StorefrontClickAnalytics(featuredStoreVisitId: String, storefrontVisitId: String, experience: Experience, context: StoreAnalyticsContext) : InteractionEvent {
   val eventName: String
   val properties: Map<String, String>

   init {
      // For example, a content type whose analyticsValue is "banner" yields
      // "storefront_banner_clicked".
      this.eventName = "storefront_${context.contentType.analyticsValue}_clicked"
      val section = context.section
      val params = buildFeaturedStoreParams(featuredStoreVisitId, storefrontVisitId, section.storefront, experience)
      params.putSectionAnalytics(section)
      params.put("content_id", context.contentId)
      // Position and count are converted to strings because the property map holds only string
      // values.
      params.put("content_position", context.contentPosition.toString())
      params.put("content_count", context.contentCount.toString())
      params.put("interaction_target", context.interactionTarget.analyticsValue)
      this.properties = params
   }

   override fun extras(): Map<String, String> {
      return this.properties
   }

   override fun label(): String {
      return this.eventName
   }
}
