package unnamed

/**
 * Single shared instance whose screen name and class never change.
 */
object AddLooksViewEvent : ScreenViewEvent() {
    override val screenName: String = "add_looks_view"
    override val screenClass: String = "add_looks"
}
