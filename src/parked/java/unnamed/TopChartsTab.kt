package unnamed

/**
 * These are fixed identifiers for this screen. The id uses underscores and the name uses hyphens.
 */
object TopChartsTab : ScreenViewEvent() {
    override val screenId: String
        get() = "top_chart_view"

    override val screenName: String
        get() = "top-charts"
}
