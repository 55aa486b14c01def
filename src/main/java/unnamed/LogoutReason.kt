package unnamed

/**
 * Describes the current logout reason via a [reason] flag.
 */
sealed class LogoutReason(
    val reason: String,
) {
    /**
     * Used when the user's session has expired and needs re-authentication.
     */
    class SessionExpired(
        reason: String,
    ) : LogoutReason(reason) {
        /**
         * A shared instance with the "session_expired" flag. Instances with other strings can
         * still be created through the public constructor.
         */
        companion object {
            /**
             * [LogoutReason.SessionExpired] implementation for session expiration.
             */
            val SESSION_EXPIRED = SessionExpired("session_expired")
        }
    }

    /**
     * Used when user manually initiates a logout action.
     */
    class UserAction(
        reason: String,
    ) : LogoutReason(reason) {
        /**
         * A shared instance with the "user_action" flag. The constructor stays public, so other
         * reason strings are possible.
         */
        companion object {
            /**
             * [LogoutReason.UserAction] implementation for manual logout actions.
             */
            val USER_ACTION = UserAction("user_action")
        }
    }
}
