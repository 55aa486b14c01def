package unnamed

/**
 * A finished AI creation job that waits for its reveal: the job, the account that ran it and the
 * server environment it ran on (AiCreationDestination.reveal; opening the destination hands these on).
 */
data class AiPreviewItem(val job: JobRef, val user: String?, val environment: String?) {
    data class JobRef(val id: String)
}
