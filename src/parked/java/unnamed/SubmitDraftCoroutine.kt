/*
 * Begins a sign-in authentication request for the prompt and creation type. On Failure it posts
 * AiCreationAuthenticationState(0) to signInEvents and puts the described error into errorText.
 */
package unnamed

internal suspend fun submitDraft(
    viewModel: AiCreationViewModel,
    inputPrompt: String,
    creationType: AiCreationType
) {
    val state = viewModel.authDispatcher.process(RequestDispatcher.Action.Begin(
        AiCreationAuthenticationRequest(inputPrompt, creationType, AuthTrigger.SIGN_IN))
    )
    if (state is FetchResult.Failure) {
        viewModel.signInEvents.request(null, AiCreationAuthenticationState(0))
        val capabilityCheck = AiCreationViewModel.describeError(
            viewModel, state.error
        )
        viewModel.errorText.setValue(capabilityCheck)
    }
}
