/*
 * Signs in with a username and password: emits Loading, sends a Facer authentication request, then
 * emits the brand-selection state or the failure's UI state.
 */
package unnamed

private suspend fun AuthenticationViewModel.loginWithFacerJob(
    username: String,
    password: String,
) {
    events.emit(AuthenticationUiState.Loading)
    val result = authenticateUser.execute(
        AuthenticationRequest.Facer(
            username = username,
            pass = password,
        ),
    )
    when (result) {
        is FetchResult.Success -> {
            events.emit(result.value.toSelectBrand())
        }

        is FetchResult.Failure ->
            events.emit(result.toUiState())
    }
}
