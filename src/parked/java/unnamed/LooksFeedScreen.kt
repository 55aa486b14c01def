package unnamed

/**
 * Fixed id and name reported for this screen's view event.
 */
public object LooksFeedScreen : ScreenViewEvent() {
    override fun screenId(): String = "looks_feed_view"

    override fun screenName(): String = "looks_feed"
}
