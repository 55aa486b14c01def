package unnamed

import com.ralvevan.facerrel.App
import com.parse.ParseUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The signed-in state of the app's user, from the Parse client's current user. */
class FlowUserStateUseCase {
    fun current(): AuthState {
        val user = ParseUser.getCurrentUser() ?: return AuthState.LoggedOut
        val token = user.sessionToken ?: return AuthState.LoggedOut
        return AuthState.LoggedIn(token, user.objectId, App.isPremium())
    }

    operator fun invoke(): Flow<AuthState> = flow { emit(current()) }
}
