package unnamed

// Work launched by SettingsViewModel when the user signs out.
class SignOutUserContinuation(private val viewModel: SettingsViewModel) {
    /**
     * Passes the sign-out action to the view model's authentication handler.
     */
    suspend fun signOutUser() {
        viewModel.userAuthenticationHandler.handle(UserAuthenticationHandler.Action.SignOut)
    }
}
