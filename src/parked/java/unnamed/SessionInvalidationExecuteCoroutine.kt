/*
 * Collects the session validity flow. On every false value it logs an error and calls linkAccount
 * with the session-expired reason, and invoke stays suspended for as long as the flow is
 * collected.
 */
package unnamed

class SessionInvalidationExecuteCoroutine(
    private val useCase: ManageSessionInvalidationUseCase
) {
    suspend operator fun invoke() {
        useCase.sessionSource.observeSessionValidity().collectFlow { isSessionValid ->
            if (!isSessionValid) {
                val logger = useCase.logger
                // Builds and logs the message only when the configured minimum severity lets Error
                // through.
                if (logger.config.minSeverity <= LogSeverity.Error) {
                    logger.log(
                        LogSeverity.Error,
                        logger.tag,
                        "Session has become invalid or expired. Logging out user.",
                        null
                    )
                }
                useCase.authRepository.linkAccount(LogoutReason.SessionExpired.SESSION_EXPIRED)
            }
        }
    }
}
