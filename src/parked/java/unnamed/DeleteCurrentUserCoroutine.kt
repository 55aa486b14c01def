/*
 * Runs the delete use case. On success it sends DeleteResult.Success to the view model's events;
 * on error it sends an Error carrying the label for that error's id.
 */
package unnamed

suspend fun deleteCurrentUser(viewModel: SettingsViewModel) {
    val result = viewModel.deleteUseCase.execute()
    when (result) {
        is FetchResult.ResultSuccess -> {
            viewModel.events.send(DeleteResult.Success)
        }
        is FetchResult.ResultError -> {
            val errorMessage = viewModel.labels[result.error.id]
            viewModel.events.send(DeleteResult.Error(errorMessage))
        }
    }
}
