/*
 * Screen-view event whose screen name and screen class are fixed strings.
 */
package unnamed

object TopChartsTab : ScreenViewEvent() {
    override fun getScreenName(): String = "top_chart_view"

    override fun getScreenClass(): String = "top-charts"
}
