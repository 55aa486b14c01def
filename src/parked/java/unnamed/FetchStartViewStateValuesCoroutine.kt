/*
 * Pushes two successive LoginUiState copies onto eventChannel, each built from the channel's
 * current value, so observers see the start state before the remote fetch finishes and the
 * configured state after it.
 */
package unnamed

// Marks onboarding as started, refreshes remote values, then applies the login flags and the connected device to the view state.
suspend fun OnboardingViewModel.fetchStartViewStateValuesCoroutine() {
    val viewState = eventChannel
    val startState = StateFlows.currentValue(viewState) as LoginUiState
    val result = startState.copy(onboardingState = OnboardingState.OnboardingStart)
    viewState.a(result)
    val fetchResult = fetchRemoteValuesUseCase.execute()
    // Tracking runs only on a successful fetch; a failed fetch does not stop the flags below from
    // being read.
    if (fetchResult is FetchResult.ResultSuccess) {
        trackEventUseCase.execute(SerializerRegistry)
    }
    val remoteValues = getRemoteValueUseCase
    val loginEnabled =
        remoteValues.readValue(RemoteStoreReader.Param.BooleanParam("onboarding_login_enabled", 0)).asBoolean()
    val forceLogin =
        remoteValues.readValue(RemoteStoreReader.Param.BooleanParam("onboarding_force_login", 0)).asBoolean()
    remoteValues.readValue(RemoteStoreReader.Param.LongParam("onboarding_page_count")).asLong()
        .toInt().coerceIn(1, 3)
    // The state is read again rather than reusing result, so changes made to it during the
    // suspending fetch are kept.
    val currentState = StateFlows.currentValue(viewState) as LoginUiState
    val loginConfiguration = OnboardingState.OnboardingLoginConfiguration(loginEnabled, forceLogin)
    val onboardingState = OnboardingState.LoginConfigured(loginConfiguration)
    val newState = currentState.copy(
        connectedDevice = OnboardingViewModel.nullIfUnknown(getConnectedDeviceListingUseCase.source.current()),
        onboardingState = onboardingState
    )
    viewState.a(newState)
}
