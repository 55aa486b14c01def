package unnamed

// Collects the user state changes of the authentication view model
class AuthStateObserver(val viewModel: AuthenticationViewModel) {
     suspend operator fun invoke() {
         // Suspends until the user state flow completes, checking each state in turn.
         viewModel.authState.repository.flow().collect(UserStateCollector(viewModel))
    }
    internal class UserStateCollector(val viewModel: AuthenticationViewModel): SuspendConsumer<AuthState> {
        override suspend fun accept(authState: AuthState) {
            // The logged-in check has no further effect
            authState is AuthState.LoggedIn
        }
    }
}
