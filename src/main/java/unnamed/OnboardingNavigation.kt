package unnamed

/** What OnboardingRootActivity is started for (sent as the ordinal of "onboardingModeKey"; absent = ONBOARDING). */
enum class OnboardingMode {
    ONBOARDING,
    DEVICE_SELECTION,
}

/** Why the watch list is shown (sent to DeviceSelectionFragment as the ordinal of "watchSelectionReasonKey"; absent = the first). */
enum class WatchSelectionReason {
    SELECTED_MANUAL,
    CHANGE_SELECTION,
}

/** A step of the onboarding that a navigation goes to directly. */
enum class OnboardingStep {
    MANUAL_SELECTION,
    DETECTION_FAILURE,
}

/** Where the onboarding flow is; OnboardingRootActivity shows each and advances from one to the next. */
sealed class NavigationRequest {
    data class NavigationDestination(val step: OnboardingStep) : NavigationRequest()

    data class DeviceSelected(val selectedDevice: ConnectedDevice) : NavigationRequest()

    /** The platform's own install or pairing step (the watch app of the platform). */
    data class PlatformSpecific(val platform: DevicePlatform) : NavigationRequest()

    object Connected : NavigationRequest()

    object Connecting : NavigationRequest()

    object Idle : NavigationRequest()

    object Scanning : NavigationRequest()

    object Paused : NavigationRequest()

    object Stopped : NavigationRequest()

    object Cancelled : NavigationRequest()
}
