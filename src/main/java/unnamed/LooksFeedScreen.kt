/*
 * Supplies the fixed screen name and screen class for the looks feed view event.
 */
package unnamed

public object LooksFeedScreen : ScreenViewEvent() {
    override fun getScreenName(): String = "looks_feed_view"

    override fun getScreenClass(): String = "looks_feed"
}
