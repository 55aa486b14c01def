package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes Look Story upload events of the root view model.
 * @param rootViewModel View model implementation for the root view.
 */
class LookStorySharePromptObservation(
    private val rootViewModel: RootViewModel,
) {
    /**
     * Starts collecting upload events to prompt a share on successful Look Story upload.
     */
    suspend operator fun invoke() {
        // Suspends for as long as the upload flow stays active, so call this from a scope that
        // owns its lifetime.
        rootViewModel.flowWristSelfieUploadEventsUseCase.repository.flowUploadEvents()
            .collect(LookStorySharePromptCollector(rootViewModel))
    }

    /**
     * An implementation that triggers a share for Look Story.
     * @param rootViewModel View model implementation for the root view.
     */
    private class LookStorySharePromptCollector(
        private val rootViewModel: RootViewModel,
    ) : FlowCollector<UploadState> {

        /**
         * Triggers to emit share prompt on successful Look Story upload.
         * @param value State of the Look Story upload.
         */
        override suspend fun emit(value: UploadState) {
            // The suppression setting is read again on every success, so a change applies without
            // restarting collection. A missing key counts as not suppressed.
            if (value is UploadState.UploadSucceeded &&
            !rootViewModel.getUserAppStateUseCase.repository.settings()
                .getBoolean("shouldSuppressLookStorySharePrompt", false)
            ) {
                rootViewModel.updateEvents.emit(value)
            }
        }
    }
}
