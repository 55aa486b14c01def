package unnamed

/**
 * Values that the featured store's analytics events (StorefrontVisitEndedEvent,
 * StorefrontSelectorImpressionEvent, StorefrontSectionImpressionEvent, StorefrontClickAnalytics)
 * send under their analyticsValue. Only the entries that the code names are listed.
 */

/** Which storefront layout the user sees ("storefronts_experience"). */
enum class Experience(val analyticsValue: String) {
    /** The featured store with its storefront selector (FeaturedStoreViewModel's visits). */
    STOREFRONTS("storefronts"),
}

/** Why an impression counts ("qualified_by"). */
enum class Qualification(val analyticsValue: String) {
    TIMED_VISIBILITY("timed_visibility"),
}

/**
 * How the sections of a storefront page were found ("discovery_mode"): in the first viewport, at
 * the scroll position restored for the page, or by the user's scrolling.
 */
enum class DiscoveryMode(val analyticsValue: String) {
    INITIAL_VIEWPORT("initial_viewport"),
    RESTORED_POSITION("restored_position"),
    SCROLL("scroll"),
}

/** What was clicked in a section ("storefront_<type>_clicked"). */
enum class StoreContentType(val analyticsValue: String)

/** Which part of a content item was clicked ("interaction_target"). */
enum class InteractionTarget(val analyticsValue: String)
