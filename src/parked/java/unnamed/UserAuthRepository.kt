/*
 * Stores the auth state as a single user-state row: getState reports LoggedIn when a row exists
 * and LoggedOut otherwise, and setState inserts for LoggedIn and deletes every row in all other
 * cases.
 */
package unnamed

class UserAuthRepository(
  val facerDatabase: FacerDatabase,
  val logger: Logger2,
  val applicationScope: CoroutineScope2,
) {

  val userState = lazy(StateInitializer(this, 1))

  fun getState(): AuthState {
    facerDatabase.userStateQueries.selectUserState().executeAsOneOrNull()?.let {
      return AuthState.LoggedIn(it.id, it.session_token, it.is_premium)
    }

    return AuthState.LoggedOut
  }

  fun setState(newState: AuthState) {
    when (newState) {
      is AuthState.LoggedIn -> {
        facerDatabase.userStateQueries.insert(
          UserState(newState.userId, newState.sessionToken, newState.isPremium)
        )
      }
      else -> {
        facerDatabase.userStateQueries.deleteAll()
      }
    }
  }
}
