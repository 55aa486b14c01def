/*
 * A singleton selection model naming group "onboarding" and its model.
 */
package unnamed

object OnboardingDeviceSelectionModel : SelectionModel() {
    override fun getGroupName(): String {
        return "onboarding"
    }

    override fun getModelName(): String {
        return "onboarding_device_selection_model"
    }
}
