/*
 * Fixed screen name and id for the featured store screen.
 */
package unnamed

internal object FeaturedTab : ScreenViewEvent() {
    override val screenName: String
        get() = "featured"
    override val screenId: String
        get() = "featured_store_view"
}
