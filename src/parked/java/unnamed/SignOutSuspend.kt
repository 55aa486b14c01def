/*
 * Runs the auth use case of the settings view model with RetryAction.
 */
package unnamed

class SignOutSuspend(private val viewModel: SettingsViewModel) {

    suspend fun run() {
        viewModel.authUseCase.execute(AuthAction.RetryAction)
    }
}
