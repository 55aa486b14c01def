package unnamed

/**
 * A subscriber declares its type and whether it is enabled; onSessionChanged carries only the new
 * session id in SessionDetails.
 */
interface SessionSubscriber {
    /**
     * The type of [SessionSubscriber]
     */
    val subscriberType: SubscriberType

    /**
     * Whether or not the current [SessionSubscriber] is enabled.
     */
    val isEnabled: Boolean

    /**
     * Callback that's called when the session changes.
     *
     * @param sessionDetails the session details.
     */
    fun onSessionChanged(sessionDetails: SessionDetails)

    /**
     * Small details about the session
     *
     * @param sessionId the session id
     */
    data class SessionDetails(
        val sessionId: String
    )

    /**
     * High-level [SessionSubscriber] types
     */
    enum class SubscriberType {
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI
    }
}
