/*
 * Describes the add-looks screen view by its fixed screen name and class.
 */
package unnamed

object AddLooksViewEvent : ScreenViewEvent() {
    override fun getScreenName(): String = "add_looks_view"
    override fun getScreenClass(): String = "add_looks"
}
