/*
 * Screen-view event that supplies the looks detail screen's name and class strings.
 */
package unnamed

object LooksDetailScreen : ScreenViewEvent() {
    override fun getScreenName(): String = "looks_detail_view"
    override fun getScreenClass(): String = "looks_detail"
}
