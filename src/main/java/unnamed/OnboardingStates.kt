package unnamed

/** What the onboarding start screen shows: nothing until the first state is loaded, then its pages. */
sealed class StartViewState {
    object Initial : StartViewState()

    data class Page(val pageCount: Int) : StartViewState()
}

/** The watch that the onboarding detected; nothing before a detection has run. */
sealed class DetectedDeviceState {
    object Initial : DetectedDeviceState()
}

/** The watch link as the onboarding sees it: not reached, seen on the wearable network, or answering pings. */
sealed class WatchConnectionState {
    object NotConnected : WatchConnectionState()

    object Detected : WatchConnectionState()

    sealed class ConnectedState : WatchConnectionState() {
        object Ready : ConnectedState()

        object Paired : ConnectedState()
    }
}

/** An onboarding step that is reported to analytics when it is shown. */
enum class OnboardingEvent(private val screen: String) : InteractionEvent {
    NotificationPrompt("Notification Prompt"),
    InstallationPromptShown("Installation Prompt"),
    ;

    override fun label(): String = "Onboarding Step Viewed"

    override fun extras(): Map<String, String> = mapOf("step" to screen)
}

/** A page of the onboarding start screen that is reported to analytics when it is shown. */
class OnboardingStartPageViewed(private val index: Int) : InteractionEvent {
    override fun label(): String = "Onboarding Start Page Viewed"

    override fun extras(): Map<String, String> = mapOf("page" to index.toString())
}
