/*
 * Maps each authentication action to exactly one suspending repository call: RetryAction links the
 * account with a user-action reason, EnableAction updates notifications, LogoutAction sets email
 * opt-in to false, ClearAction refreshes the session, and ReloadAction signs up with null
 * arguments and false.
 */
package unnamed

class AuthActionHandler(
    val userAuthenticationRepository: AuthRepository
) {
    sealed class AuthAction {
        object RetryAction : AuthAction()
        class EnableAction : AuthAction() {
            /**
             * Always true, so an EnableAction can only turn notifications on.
             */
            val enabled: Boolean = true
        }
        class LogoutAction : AuthAction()
        class ClearAction : AuthAction()
        class ReloadAction : AuthAction()
    }

    /**
     * Returns once the chosen repository call finishes; a new AuthAction subclass needs its own
     * branch here.
     */
    suspend fun handleAction(action: AuthAction) {
        when (action) {
            is AuthAction.RetryAction -> {
                userAuthenticationRepository.linkAccount(LogoutReason.UserAction)
            }
            is AuthAction.EnableAction -> {
                userAuthenticationRepository.updateNotifications(action.enabled)
            }
            is AuthAction.LogoutAction -> {
                userAuthenticationRepository.setEmailOptIn(false)
            }
            is AuthAction.ClearAction -> {
                userAuthenticationRepository.refreshSession()
            }
            is AuthAction.ReloadAction -> {
                userAuthenticationRepository.signUp(null, null, false)
            }
        }
    }
}
