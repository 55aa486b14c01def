/*
 * Builds a new prompt for a type name: "push" uses the notifications manager and "location" uses
 * the location manager.
 */
package unnamed

/**
 * Creates the prompt that belongs to a prompt type.
 */
class PromptFactory(
    private val _notificationsManager: NotificationsManager,
    private val _locationManager: LocationManager
) : PromptFactoryBase {

    override fun createPrompt(promptType: String): Prompt? {
        if (promptType == "push") {
            return PushPrompt(_notificationsManager)

        } else if (promptType == "location") {
            return LocationPrompt(_locationManager)
        }

        // Any other name, including case variants such as "Push", gives null.
        return null
    }

}
