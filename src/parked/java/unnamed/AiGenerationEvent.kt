/*
 * Turns a finished AI creation job into an analytics event. A READY stage reports success with the
 * watchface id, and any other stage reports failure with an error message. The job id is always
 * sent, and the platform is sent only when present.
 */
package unnamed

class AiGenerationEvent(
    job: AiCreationJob,
) : RequestInfo {
    override val eventName: String
    override val params: Map<String, String>

    init {
        val isSuccess = job.stage == AiJobStatus.READY
        eventName = if (isSuccess) "ai_generation_success" else "ai_generation_failure"
        params = buildMap {
            put("job_id", job.jobId)
            job.platform?.let { put("platform", it) }
            if (isSuccess) {
                job.watchfaceId?.let { put("watchface_id", it) }
            } else {
                // A missing error falls back to a default text, which then goes through truncate
                // with 100.
                put(
                    "failure_message",
                    truncate(
                        100,
                        job.error ?: "Unknown generation failure"
                    ),
                )
            }
        }
    }
}
