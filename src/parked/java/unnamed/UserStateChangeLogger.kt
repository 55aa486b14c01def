/*
 * Logs a changed user state at Debug through the owner's logger, and only when the configured
 * minimum severity is Debug or lower.
 */
package unnamed

class UserStateChangeLogger(private val owner: UserStateDbDataSource) {

    suspend operator fun invoke(state: AuthState2) {
        val logger = owner.logger
        val minSeverity = logger.config.minSeverity
        if (minSeverity <= LogSeverity.Debug) {
            logger.processLog(LogSeverity.Debug, logger.tag, "UserState changed in database, new UserState = $state", null)
        }
    }
}
