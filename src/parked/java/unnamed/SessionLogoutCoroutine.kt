/*
 * Does nothing when the flag is true; when it is false, it logs an error and calls registerUser
 * with the SessionExpired reason.
 */
package unnamed

class SessionLogoutCoroutine(
    private val sessionInvalidator: ManageSessionInvalidationUseCase,
    private val loggedOut: Boolean
) {

    suspend fun run() {
        with(sessionInvalidator) {
            if (loggedOut) return@with

            // The message is logged only when the configured minimum severity is at or below
            // Error.
            if (logger.config.minSeverity() <= Severity.Error) {
                logger.log(
                    Severity.Error,
                    logger.tag(),
                    "Session has become invalid or expired. Logging out user.",
                    null
                )
            }
            userAuthenticationRepository.registerUser(UserSession.LogoutReason.SessionExpired)
        }
    }

}
