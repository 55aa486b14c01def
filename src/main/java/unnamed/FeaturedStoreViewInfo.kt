/*
 * Reports a screen view with a fixed screen name and screen class.
 */
package unnamed

object FeaturedStoreViewInfo : ScreenViewEvent() { override fun getScreenName(): String = "featured_store_view"; override fun getScreenClass(): String = "featured" }
