package unnamed

// Emits the error-handled state on the view model's state channel.
suspend fun AuthenticationViewModel.authenticationErrorHandledCoroutine() {
    // Sends a fixed ErrorHandled state that carries no error details.
    viewStateChannel.a(AuthenticationViewState.ErrorHandled)
}
