package unnamed

/**
 * Decides how setting a Riiiver watchface goes on when Riiiver authentication may be missing.
 */
class RiiiverAuthChecker(
    private val getUserStateUseCase: UserAuthHolder,
    private val isRiiiverAuthCompleteUseCase: IsRiiiverAuthCompleteUseCase,
    private val logger: Logger
) {

    companion object {
        /**
         * Internal tag that marks Riiiver watchfaces.
         */
        private const val RIIIVER_TAG_PREFIX = "riiiver"
    }

    /**
     * Returns [ComplicationRegistrationResult.Proceed] if the watchface is not a Riiiver one or
     * Riiiver authentication is already complete. Otherwise returns a result that describes
     * what the user still needs to do.
     */
    suspend fun checkRiiiverAuth(watchface: Watchface): ComplicationRegistrationResult {
        // Watchfaces without the Riiiver tag never need Riiiver authentication, so they go through
        // without reading the account.
        if (!watchface.internalTags.contains(RIIIVER_TAG_PREFIX)) {
            return ComplicationRegistrationResult.Proceed
        }

        // Completed authentication lets any Riiiver watchface through whatever the account state;
        // the account is read only after this fails.
        if (isRiiiverAuthCompleteUseCase()) {
            return ComplicationRegistrationResult.Proceed
        }

        // Determine the result from the account state.
        val accountState = getUserStateUseCase.repository.getCurrentAccountState()

        // Branches are checked in order: a logged-in account always asks for authentication before
        // the account's or watchface's premium status is looked at.
        return when {
            accountState.isLoggedIn() -> {
                val log = logger
                // Severity is checked first so no message is handed to the logger when debug
                // output is off.
                if (log.config.minSeverity <= Severity.Debug) {
                    log.processLog(Severity.Debug, log.tag, "Riiiver auth not complete for logged-in Premium user", null)
                }
                ComplicationRegistrationResult.AuthRequired()
            }
            // Reached only when not logged in; a non-premium account must log in first.
            accountState !is AccountState.PremiumAccount -> {
                val log = logger
                if (log.config.minSeverity <= Severity.Debug) {
                    log.processLog(Severity.Debug, log.tag, "Riiiver auth not complete but user is not logged in", null)
                }
                ComplicationRegistrationResult.Skipped(errorState = LoginNeededError)
            }
            // Not logged in but premium: a premium watchface is skipped with the premium error.
            watchface.isPremium -> {
                ComplicationRegistrationResult.Skipped(errorState = PremiumWatchfaceError)
            }
            accountState is AccountState.PremiumAccount -> {
                ComplicationRegistrationResult.AuthRequired()
            }
            else -> {
                ComplicationRegistrationResult.Skipped(errorState = LoginNeededError)
            }
        }
    }
}
