/*
 * Reports readiness only when the job is not in progress, neither the source nor the progress is
 * loading, no authentication phase is active, and any job result already has a source in the flow
 * state.
 */
package unnamed

public class ReadyCheckContinuation(
    private val jobState: JobState,
    private val flowState: AiCreationFlowState,
    private val progress: ProgressState,
    private val authState: AiCreationAuthenticationState,
) {
    public operator fun invoke(): Boolean {
        return !jobState.isInProgress() &&
            !flowState.loadingSource &&
            !progress.isLoading() &&
            authState.phase == AuthPhase.NONE &&
            (jobState.getLastResult() == null || flowState.source != null)
    }
}
