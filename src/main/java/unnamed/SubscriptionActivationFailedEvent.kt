/*
 * Request info for a failed subscription activation; the failure reason becomes the
 * activation_error header.
 */
package unnamed

class SubscriptionActivationFailedEvent(failureReason: String) : RequestInfo {
    val errorAttributes: Map<String, String> = mapOf("activation_error" to failureReason)
    override fun headers() = errorAttributes
    override fun url() = "subscription_activation_failed"
}
