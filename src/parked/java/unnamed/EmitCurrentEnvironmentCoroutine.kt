/*
 * Reads the current environment from the repository and emits it to the view model's events.
 */
package unnamed

suspend fun emitCurrentEnvironment(viewModel: EnvironmentSelectionViewModel) {
    viewModel.events.emit(viewModel.getEnvironmentInfoUseCase.repository.currentEnvironment())
}
