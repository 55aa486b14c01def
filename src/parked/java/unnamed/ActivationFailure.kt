package unnamed

/**
 * Event reported when a subscription activation fails, carrying the failure reason.
 */
class ActivationFailure(
    failureReason: String
) : Labeled {

    override val errorCode: String
        get() = "subscription_activation_failed"

    override val details: Map<String, String> =
        mapOf("activation_error" to failureReason)
}
