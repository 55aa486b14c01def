/*
 * Models whether a user is signed in: LoggedIn carries the session token, user id and premium
 * flag, LoggedOut carries nothing, and asLoggedIn gives typed access to the former.
 */
package unnamed

sealed class AuthState {
    data class LoggedIn(
        val sessionToken: String,
        val userId: String,
        val isUserPremium: Boolean,
    ) : AuthState()

    object LoggedOut : AuthState()

    /**
     * Returns null for LoggedOut, so callers can read the fields with a safe call.
     */
    fun asLoggedIn(): LoggedIn? {
        return this as? LoggedIn
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AuthState) {
            return false
        }
        return when (this) {
            is LoggedOut -> other is LoggedOut
            is LoggedIn -> other is LoggedIn &&
                    sessionToken == other.sessionToken &&
                    userId == other.userId &&
                    isUserPremium == other.isUserPremium
        }
    }

    override fun hashCode(): Int {
        return when (this) {
            is LoggedOut -> this::class.hashCode()
            is LoggedIn -> sessionToken.hashCode()
        }
    }
}
