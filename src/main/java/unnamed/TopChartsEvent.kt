package unnamed

/**
 * What the top charts screen asks of its view model.
 */
sealed class TopChartsEvent {
    /** Load the charts, from the cache while it is fresh. */
    object Load : TopChartsEvent()

    /** Pull-to-refresh: load the charts from the server. */
    object Refresh : TopChartsEvent()
}
