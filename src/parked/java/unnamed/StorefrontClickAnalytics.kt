package unnamed

/**
 * RequestInfo is reused for an analytics event: url() returns the event name and headers() returns
 * the event properties.
 */
class StorefrontClickAnalytics(featuredStoreVisitId: String, storefrontVisitId: String, experience: Experience, context: StoreAnalyticsContext) : RequestInfo {
   val eventName: String
   val properties: Map<String, String>

   init {
      this.eventName = "storefront_${context.getContentType().getAnalyticsValue()}_clicked"
      val section = context.getSection()
      val params = SharedUtils.buildFeaturedStoreParams(featuredStoreVisitId, storefrontVisitId, section.getStorefront(), experience)
      SharedUtils.putSectionAnalytics(params, section)
      // Content fields go in after the shared and section fields, so they overwrite any same-named
      // key already in params.
      params.put("content_id", context.getContentId())
      params.put("content_position", context.getContentPosition().toString())
      params.put("content_count", context.getContentCount().toString())
      params.put("interaction_target", context.getInteractionTarget().getAnalyticsValue())
      this.properties = params
   }

   override fun headers(): Map<String, String> {
      return this.properties
   }

   override fun url(): String {
      return this.eventName
   }
}
