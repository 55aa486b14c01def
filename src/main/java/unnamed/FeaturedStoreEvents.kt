package unnamed

/** The featured store tab's own analytics events. */
object FeaturedStoreEvents {
    /** The store tab came to the foreground. */
    val storeViewed: InteractionEvent = object : InteractionEvent {
        override fun label(): String = "featured_store_viewed"

        override fun extras(): Map<String, String>? = null
    }
}
