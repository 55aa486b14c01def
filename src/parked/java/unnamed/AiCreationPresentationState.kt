/*
 * Every property is a getter, so statusKey and the preview flags are recomputed from jobState and
 * previewStatus on each read. statusKey depends on isPreviewBuilding, which in turn depends on the
 * ready and unavailable checks.
 */
package unnamed

/**
 * Presentation state derived from an AI-creation job and the status of its preview.
 */
data class AiCreationPresentationState(
    @JvmField val jobState: JobState = JobState.Initial,
    @JvmField val previewStatus: PreviewStatus = PreviewStatus.LOADING
) {
    /**
     * Any other preview path counts as no URL, which makes the preview unavailable once a job
     * exists.
     */
    val previewUrl: String?
        get() = jobState.job?.previewPath?.takeIf { it.startsWith("/labs/ai-creation/render/") }

    val statusKey: String
        get() {
            // Building takes priority over job progress; with no active job the key is the empty
            // string.
            if (isPreviewBuilding) {
                return "building_preview"
            }
            return jobState.activeJob?.let { job ->
                job.progress?.label ?: job.stage.wireValue
            }.orEmpty()
        }

    /**
     * Example: with lastResult set, a job still in progress and status READY, the preview is not
     * ready, so it counts as building unless it is unavailable.
     */
    val isPreviewBuilding: Boolean
        get() = jobState.lastResult != null &&
            !isPreviewReady &&
            !isPreviewUnavailable

    val isPreviewReady: Boolean
        get() = jobState.lastResult != null &&
            !jobState.isInProgress &&
            previewUrl != null &&
            previewStatus == PreviewStatus.READY

    val isPreviewUnavailable: Boolean
        get() = jobState.job != null &&
            (
                previewUrl == null ||
                    previewStatus == PreviewStatus.UNAVAILABLE
            )
}
