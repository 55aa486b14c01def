/*
 * Applies a logged-in user state. It stores the state in the repository, reports a LoggedIn auth
 * state tagged with userId, and then, when userId is present, reports a link click.
 */
package unnamed

class UpdateUserStateByIdAction(
    val repositoryHolder: UserAuthenticationRepositoryImpl,
    val userState: UserState.LoggedIn,
    val userId: String?,
    val stateKey: String?
) {

    fun updateUserStateById(): Unit? {

        with(repositoryHolder) {
            userAuthRepository.setState(userState)
            // isPlus is queried at call time and combined with the primary value, the enabled flag
            // and the secondary value of the stored state.
            selectionCallbacks.onOptionSelected(
                AuthState.LoggedIn(
                userState.primaryValue,
                userState.enabled,
                userState.secondaryValue,
                    isPlusSource.isPlus(),

                    ),
                userId
            )

            // A null userId skips onLinkClicked and makes the method return null. Otherwise the
            // method returns onLinkClicked's result.
            return userId?.let {
                selectionCallbacks.onLinkClicked(
                    stateKey,
                    userId,
                )
            }
        }
    }
}
