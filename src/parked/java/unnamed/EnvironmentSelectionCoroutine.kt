package unnamed

/**
 * Applies the environment chosen for the given configuration type.
 */
suspend fun applyEnvironmentSelection(
    viewModel: EnvironmentSelectionViewModel,
    selectedTarget: FeatureConfig.ConfigurationType,
    isQaChecked: Boolean,
) {
    // The QA flag travels with the configuration type in a single selection event.
    val environment = EnvironmentEvent.Selection.ByConfigurationType(selectedTarget, isQaChecked)
    viewModel.applyEnvironment(environment)
}
