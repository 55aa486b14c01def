/*
 * Represents the status of subscription details: idle, or an error with a fixed message.
 */
package unnamed

sealed class SubscriptionDetailsState {

    object Idle: SubscriptionDetailsState()

    class Error: SubscriptionDetailsState() {
        val message = "Subscription details could not be fetched."
    }
}
