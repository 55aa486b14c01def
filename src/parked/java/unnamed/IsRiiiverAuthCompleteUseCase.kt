package unnamed

/**
 * Checks if Riiiver authentication is completely finished (tokens available, initial auth and WebView
 * registration completed).
 */
class IsRiiiverAuthCompleteUseCase(
    val keyValueStore: KeyValueStore,
    val getUserStateUseCase: GetUserStateUseCase,
    val riiiverAuthRepository: RiiiverAuthRepository,
    val logger: Logger2,
) {
    /**
     * Returns false when there is no current user, no user id or no stored tokens. Otherwise all
     * three remaining checks must pass.
     */
    suspend fun isAuthComplete(): Boolean {
        val userState = getUserStateUseCase.userAuthenticationRepository.getUserState().currentUser() ?: return false
        val userId = userState.userId ?: return false
        
        // Check if tokens are available
        val tokens = riiiverAuthRepository.getTokens() ?: return false
        
        // Check if initial auth flow is completed
        val initialAuthKey = "riiiver_initial_auth_completed::$userId"
        // Flags are stored per user id, so one user's completion never counts for another.
        val wasInitialAuthCompleted = keyValueStore.getBoolean(initialAuthKey)
        
        // Check if WebView registration was completed
        val webViewRegistrationKey = "riiiver_webview_registration_complete::$userId"
        val wasWebViewRegistrationCompleted = keyValueStore.getBoolean(webViewRegistrationKey)
        
        // The level is checked first so the message string is built only when Debug output is
        // enabled.
        if (logger.config.minLevel() <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, logger.tag(), 
                "IsRiiiverAuthCompleteUseCase: userId=$userId, tokens.userId=${tokens.userId}, " +
                "isAuthComplete=$wasInitialAuthCompleted, isWebViewRegistrationComplete=$wasWebViewRegistrationCompleted",
                null)
        }
        
        // Tokens that belong to a different user count as incomplete.
        return tokens.userId == userId && wasInitialAuthCompleted && wasWebViewRegistrationCompleted
    }
}
