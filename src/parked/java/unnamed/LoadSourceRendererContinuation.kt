package unnamed

import kotlin.coroutines.coroutineContext

// Loads the render data of the source watchface and publishes the resulting preview state,
// unless a different watchface has been selected in the meantime.
suspend fun loadSourceRenderer(
    viewModel: AiCreationViewModel,
    sourceWatchface: Watchface
) {
    val fileProvider = viewModel.renderFileProvider
    val effectDispatcher = viewModel.sessionManager.state.current().effects
    val renderJob = RenderDataLoadJob(
        settings = effectDispatcher.settings,
        watchface = sourceWatchface,
        renderFileProvider = fileProvider,
        completion = null
    )

    val result = AppUtilities.withContextSafe(fileProvider.dispatcher, renderJob)
    // Rethrows if this coroutine was cancelled while the render job ran, so a cancelled load never
    // publishes an effect.
    ContextChecks.ensureActive(coroutineContext)
    // Drops the result if the selection changed during loading, since it then describes a
    // different watchface.
    if (viewModel.selectedWatchfaceId.current() != sourceWatchface.id) {
        return
    }
    val effect = when (result) {
        is FetchResult.Success -> {
            when (val value = result.value) {
                is RenderPackage -> {
                    DetailEffect.DataLoaded(data = value)
                }
                is RenderFileUrl -> {
                    DetailEffect.ImageLoaded(imagePath = value.path)
                }
            }
        }
        is FetchResult.Failure -> {
            // A missing preview is reported as loading, any other failure dismisses it
            if (result.error == RenderFileProvider.PreviewUnavailableWarning.error) {
                DetailEffect.Loading
            } else {
                DetailEffect.Dismissed
            }
        }
    }
    // Either success or failure replaces the previous preview state.
    viewModel.sourcePreviewState.value = effect
}
