/*
 * Models the stages of an AI creation job as a closed set of states, some carrying the job of the
 * current attempt and the earlier result it follows on from. The derived properties read those
 * fields so callers can ask for the current job, the earlier result, the watchface id and whether
 * work is in progress without matching every state themselves.
 */
package unnamed

sealed class JobState {

    object Stopped : JobState()

    data class Submitting(
        val previousResult: AiCreationJob? = null,
        val sourceWatchfaceId: String? = null,
    ) : JobState()

    data class PlatformMismatch(val job: AiCreationJob) : JobState()

    /**
     * supportCode has no default, unlike the other optional fields, so every construction must
     * pass it, even if only as null.
     */
    data class SubmissionRejected(
        val code: Int,
        val previousResult: AiCreationJob? = null,
        val backendMessage: String? = null,
        val rejectedRequest: AiCreationRequest? = null,
        val supportCode: Int?,
    ) : JobState()

    data class Generating(
        val job: AiCreationJob,
        val previousResult: AiCreationJob? = null,
    ) : JobState()

    data class Reconnecting(
        val job: AiCreationJob?,
        val previousResult: AiCreationJob? = null,
        val sourceWatchfaceId: String? = null,
    ) : JobState()

    data class Failed(
        val job: AiCreationJob,
        val previousResult: AiCreationJob? = null,
    ) : JobState()

    object Finished : JobState()

    object Waiting : JobState()

    data class Ready(val job: AiCreationJob) : JobState()

    object Idle : JobState()

    // region Derived helpers

    /** Job of the current attempt, falling back to [lastResult]. */
    val currentJob: AiCreationJob?
        get() = when (this) {
            is Generating -> job
            is Reconnecting -> job
            is Failed -> job
            else -> lastResult
        }

    /**
     * Submitting and Reconnecting prefer their own sourceWatchfaceId, and Reconnecting then falls
     * back to its job: Reconnecting(job) gives job.sourceWatchfaceId, while Reconnecting(null)
     * gives null.
     */
    val watchfaceId: String?
        get() = when (this) {
            is Submitting -> sourceWatchfaceId
            is Reconnecting -> sourceWatchfaceId ?: job?.sourceWatchfaceId
            else -> currentJob?.sourceWatchfaceId
        }

    /**
     * Stopped and Waiting count as in progress; Finished, Idle, Ready, Failed, PlatformMismatch
     * and SubmissionRejected do not.
     */
    val isInProgress: Boolean
        get() = this == Waiting || this == Stopped || this is Submitting || this is Generating || this is Reconnecting

    /** Result the current attempt follows on from, falling back to [lastResult]. */
    val previousJob: AiCreationJob?
        get() = when (this) {
            is PlatformMismatch -> job
            is Generating -> previousResult
            is Submitting -> previousResult
            is Reconnecting -> previousResult
            else -> lastResult
        }

    /** Most recent finished job carried by this state, if any. */
    val lastResult: AiCreationJob?
        get() = when (this) {
            is Ready -> job
            is Failed -> previousResult
            is SubmissionRejected -> previousResult
            else -> null
        }
    // endregion
}
