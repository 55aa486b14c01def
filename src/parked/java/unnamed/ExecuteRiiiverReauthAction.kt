/*
 * Reauthenticates the currently logged-in user through the given handler. When no user is
 * authenticated, it logs a warning and does nothing.
 */
package unnamed

import android.util.Log

class ExecuteRiiiverReauthAction(
    private val dataSource: UserAuthHolder,
    private val reauthHandler: ReauthHandler,
) {
    suspend fun execute() {
        val userState = dataSource.userAuthenticationRepository.getState()
        val user = userState.authenticated()
        if (user == null) {
            Log.w(
                "WearMessagingDataSourceImpl",
                "Received REQUEST_RIIIVER_REAUTH on phone while no user is logged in",
            )
            return
        }

        reauthHandler.handle(user)
    }
}
