/*
 * Wraps the screen type and the app flag in a ByType connection target and passes it to the view
 * model's applyEnvironment.
 */
package unnamed

suspend fun SetEnvironmentByConfigurationTypeCoroutine(
    viewModel: EnvironmentSelectionViewModel,
    screenType: ScreenType,
    isFacerApp: Boolean
) {
    val connectionTarget = EnvironmentHolder.ConnectionTarget.ByType(
        screenType, isFacerApp
    )
    viewModel.applyEnvironment(connectionTarget)
}
