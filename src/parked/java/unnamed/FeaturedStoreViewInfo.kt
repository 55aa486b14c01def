package unnamed

/**
 * Screen name and class are the same for every report of this event.
 */
object FeaturedStoreViewInfo : ScreenViewEvent() { override val screenName get() = "featured_store_view"; override val screenClass get() = "featured" }
