/*
 * Dispatches each of the five Action kinds to exactly one repository method, passing fixed
 * arguments where the action carries none.
 */
package unnamed

class UserAuthenticationHandler(val userAuthenticationRepository: AuthRepository) {

    sealed class Action {
        class SetFlag : Action() {
            /**
             * Always true, so every SetFlag passes true to updateSyncSetting.
             */
            val enabled: Boolean = true
        }
        /**
         * An object rather than a class, so all Reset actions share one instance.
         */
        object Reset : Action()
        class Start : Action()
        class Stop : Action()
        class Clear : Action()
    }

    suspend fun handle(action: Action) {
        when (action) {
            is Action.Start -> userAuthenticationRepository.signIn(null, null, false)
            is Action.SetFlag -> userAuthenticationRepository.updateSyncSetting(action.enabled)
            is Action.Reset -> userAuthenticationRepository.registerUser(AuthService.LogoutReason.UserAction)
            is Action.Clear -> userAuthenticationRepository.signOut()
            is Action.Stop -> userAuthenticationRepository.setNotificationsEnabled(false)
        }
    }
}
