/*
 * Resets the user's authentication state through the view model's use case.
 */
package unnamed

class ClearUserStateSuspend(private val viewModel: OnboardingViewModel) {

    suspend fun invokeSuspend() {
        viewModel.updateUserStateUseCase(UserAuthenticationHandler.Action.Reset)
    }
}
