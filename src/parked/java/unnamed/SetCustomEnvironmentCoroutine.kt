/*
 * Applies a custom environment entry that pairs key with a boolean value.
 */
package unnamed

suspend fun EnvironmentSelectionViewModel.setFacerEnvironmentCustom(key: String, value: Boolean) {
    applyEnvironment(
        FacerEnvironmentState.Environment.Custom(key, value)
    )
}
