/*
 * Defines a closed set of analytics events, each with a fixed event name; EmptyEvent has a null
 * name, and GenericPurchaseFailedEvent also carries an error code.
 */
package unnamed

sealed class AnalyticsEvent(val eventName: String?) {
    object WatchfaceAddedToFavoritesEvent : AnalyticsEvent("watchface_added_to_favorites")
    object EmptyEvent : AnalyticsEvent(null)
    class GenericPurchaseFailedEvent(val errorCode: Int) :
        AnalyticsEvent("generic_purchase_failed")

    object SnackbarPurchaseThanksEvent : AnalyticsEvent("snackbar_purchase_thanks")
    object WatchfaceDetailLookUpsellEvent : AnalyticsEvent("watchface_detail_look_upsell_message")
}
